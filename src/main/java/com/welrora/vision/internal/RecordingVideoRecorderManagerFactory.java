/*
 * Static factory that forwards the checker, video files manager, trimmer and range source to the
 * module, which builds the VideoRecorderManager. A null result throws NullPointerException with
 * the fixed message.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;

import java.util.List;
import kotlin.Pair;

/**
 * Gets VideoRecorderManager from RecordingModule.createVideoRecorderManager on every call.
 */
public final class RecordingVideoRecorderManagerFactory {
    /**
     * By its type, ranges supplies pairs of Long values; the factory passes the source object
     * itself rather than a list read from it.
     */
    public static VideoRecorderManager create(RecordingModule module, Checker checker, VideoFilesManager videoFilesManager, FileRangeWriter trimmer, ValueSource<List<Pair<Long, Long>>> ranges) {
        return Preconditions.checkNotNull(module.createVideoRecorderManager(checker, videoFilesManager, trimmer, ranges), "Cannot return null from a non-@Nullable @Provides method");
    }
}
