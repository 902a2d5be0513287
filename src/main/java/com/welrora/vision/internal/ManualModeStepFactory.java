package com.welrora.vision.internal;

import dagger.internal.Preconditions;

import com.welrora.fourthlinekyc.LivenessConfig;

/**
 * Gets ManualModeStep from RecordingModule.createManualModeStep on every call.
 */
public final class ManualModeStepFactory {
    public static ManualModeStep create(RecordingModule module, LivenessConfig config) {
        return Preconditions.checkNotNull(module.createManualModeStep(config), "Cannot return null from a non-@Nullable @Provides method");
    }
}
