/*
 * Builds the manual-mode precondition through RecordingModule.createManualModeCheck, which reads
 * manualModeAllowed from the liveness config, and throws on a null result.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;

import com.welrora.fourthlinekyc.LivenessConfig;

/**
 * Gets ManualModeCheck from RecordingModule.createManualModeCheck on every call.
 */
public final class ManualModeCheckFactory {
    public static ManualModeCheck create(RecordingModule module, LivenessConfig config) {
        return Preconditions.checkNotNull(module.createManualModeCheck(config), "Cannot return null from a non-@Nullable @Provides method");
    }
}
