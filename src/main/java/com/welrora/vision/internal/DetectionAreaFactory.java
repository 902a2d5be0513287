/*
 * Static provider of the detection area from the recording module; a null result throws
 * NullPointerException with the message shown.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;



/**
 * Gets DetectionAreaProvider from RecordingModule.provideDetectionArea on every call.
 */
public final class DetectionAreaFactory {
    public static DetectionAreaProvider provide(RecordingModule module) {
        return Preconditions.checkNotNull(module.provideDetectionArea(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
