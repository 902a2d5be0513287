/*
 * Static factory for the manual selfie step. It forwards the timeout factory, detection area,
 * trigger handler, analyzer, manual-mode check and coroutine context to
 * RecordingModule.createManualStep and throws on null. The returned step uses the MANUAL_SELFIE
 * config and runs the manual-mode check as its only precondition on each press.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;

import android.media.Image;
import com.welrora.fourthlinekyc.SelfieStep;
import java.util.concurrent.TimeUnit;
import kotlin.Pair;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Gets Interactor{@code <SelfieStep>} from RecordingModule.createManualStep on every call.
 */
public final class ManualStepFactory {
    public static Interactor<SelfieStep> create(RecordingModule module, Function2<Long, TimeUnit, TimeoutConsumer> timeout, DetectionAreaProvider detectionAreaProvider, CameraEventHandler cameraEventHandler, Transformer<Pair<Image, Rectangle>, StepResult> analyzer, ManualModeCheck manualModeCheck, CoroutineContext context) {
        return Preconditions.checkNotNull(module.createManualStep(timeout, detectionAreaProvider, cameraEventHandler, analyzer, manualModeCheck, context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
