/*
 * Declares only close, through which callers release the detector when done.
 */
package com.welrora.vision.internal;

/**
 * A face detector holding native resources until closed.
 */
public interface FaceDetector {
    void close();
}
