/*
 * Static provider of the FaceWarningCheck from the recording module; a null result throws
 * NullPointerException with the message shown.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;



/**
 * Gets FaceWarningCheck from RecordingModule.provideFaceWarningCheck on every call.
 */
public final class FaceWarningCheckProvider {
    public static FaceWarningCheck provide(RecordingModule module) {
        return Preconditions.checkNotNull(module.provideFaceWarningCheck(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
