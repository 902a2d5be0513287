/*
 * Static factory that hands the recording config to the module's createRecorder and keeps nothing;
 * a null result throws NullPointerException with the fixed message.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;



/**
 * Gets Recorder from RecordingModule.createRecorder on every call.
 */
public final class RecorderFactory {
    public static Recorder create(RecordingModule module, RecordingConfig recordingConfig) {
        return Preconditions.checkNotNull(module.createRecorder(recordingConfig), "Cannot return null from a non-@Nullable @Provides method");
    }
}
