/*
 * Contract for the recorder's frame source. setVideoEncoder supplies the target encoder, start
 * begins drawing, and SurfaceListener reports the preview SurfaceTexture being created and
 * destroyed.
 */
package com.welrora.vision.internal;

import android.graphics.SurfaceTexture;

/**
 * Frame source of the video recorder: once started it draws the camera frames into the encoder
 * it was given.
 */
public interface EncoderFrameSource {
    void start();

    void setVideoEncoder(VideoEncoder videoEncoder);

    /**
     * Hears about the preview surface.
     */
    interface SurfaceListener {
        void onSurfaceCreated(SurfaceTexture surface);

        void onSurfaceDestroyed();
    }
}
