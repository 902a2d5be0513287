package com.welrora.vision.internal;

import java.io.File;

/**
 * Hands out the files of a recording: temporary recordings and the trimmed result.
 */
public interface VideoFilesManager {
    File createTempFile();

    File createVideoFile();

    void deleteTempFiles();
}
