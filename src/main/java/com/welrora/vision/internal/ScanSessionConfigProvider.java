/*
 * Static provider that returns the module's LivenessConfig without caching it and throws
 * NullPointerException with the fixed message when the module gives null.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;

import com.welrora.fourthlinekyc.LivenessConfig;

/**
 * Gets LivenessConfig from RecordingModule.createScannerConfig on every call.
 */
public final class ScanSessionConfigProvider {
    public static LivenessConfig provide(RecordingModule module) {
        return Preconditions.checkNotNull(module.createScannerConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
