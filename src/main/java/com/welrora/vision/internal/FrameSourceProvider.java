/*
 * Static provider method that asks RecordingModule for the selfie recording's FrameSource and
 * throws with the given message if it returns null.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;



/**
 * Gets FrameSource from RecordingModule.provideFrameSource on every call.
 */
public final class FrameSourceProvider {
    public static FrameSource provide(RecordingModule module) {
        return Preconditions.checkNotNull(module.provideFrameSource(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
