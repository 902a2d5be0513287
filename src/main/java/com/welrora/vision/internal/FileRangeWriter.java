/*
 * Takes source and target paths plus start and end bounds; may throw IOException.
 */
package com.welrora.vision.internal;

import java.io.IOException;

public interface FileRangeWriter {
    void write(String sourcePath, String targetPath, long start, long end) throws IOException;
}
