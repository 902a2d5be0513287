/*
 * Stateless static provider: it returns the module's RecordingConfig and throws
 * NullPointerException with the fixed message when the module returns null.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;



/**
 * Gets RecordingConfig from RecordingModule.provideRecordingConfig on every call.
 */
public final class RecordingConfigProvider {
    public static RecordingConfig provide(RecordingModule module) {
        return Preconditions.checkNotNull(module.provideRecordingConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
