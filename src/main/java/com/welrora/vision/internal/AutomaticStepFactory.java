/*
 * Builds the automatic selfie step by passing twelve dependencies straight through to the
 * recording module.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;

import com.welrora.fourthlinekyc.LivenessConfig;
import com.welrora.fourthlinekyc.SelfieStep;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.functions.Function2;

/**
 * Gets Interactor{@code <SelfieStep>} from RecordingModule.createAutomaticStep on every call.
 */
public final class AutomaticStepFactory {
    public static Interactor<SelfieStep> create(RecordingModule module, LivenessConfig config, Function2<Long, TimeUnit, SelfieTimeoutConsumerImpl> selfieTimeout, SteadyDeviceCheck steadyCheck, FaceWarningCheck faceWarningCheck, Session session, AutomaticStepTimeout automaticStepTimeout, Recorder recorder, EncoderGate encoderGate, Muxer muxer, Function2<Long, TimeUnit, TimeoutConsumer> timeout, FrameQueue frameQueue, HeadTurnCheck headTurnCheck) {
        // Arguments keep the module's order. The two Function2 values take a duration and a
        // TimeUnit and build timeout consumers. A null from the module becomes a
        // NullPointerException carrying the message shown.
        return Preconditions.checkNotNull(module.createAutomaticStep(config, selfieTimeout, steadyCheck, faceWarningCheck, session, automaticStepTimeout, recorder, encoderGate, muxer, timeout, frameQueue, headTurnCheck), "Cannot return null from a non-@Nullable @Provides method");
    }
}
