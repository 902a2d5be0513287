/*
 * Builds the turn-left selfie interactor through RecordingModule from a timeout factory, a frame
 * queue, a content-gone detector and a head-turn check, passed in that order; a null result throws
 * NullPointerException with the fixed message.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;

import com.welrora.fourthlinekyc.SelfieStep;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.functions.Function2;

/**
 * Gets Interactor{@code <SelfieStep>} from RecordingModule.createTurnLeftStep on every call.
 */
public final class TurnLeftStepFactory {
    public static Interactor<SelfieStep> create(RecordingModule module, Function2<Long, TimeUnit, TimeoutConsumer> timeout, FrameQueue frameQueue, ContentGoneDetector contentGoneDetector, HeadTurnCheck headTurnCheck) {
        return Preconditions.checkNotNull(module.createTurnLeftStep(timeout, frameQueue, contentGoneDetector, headTurnCheck), "Cannot return null from a non-@Nullable @Provides method");
    }
}
