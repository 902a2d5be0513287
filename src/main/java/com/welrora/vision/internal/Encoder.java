/*
 * Contract for a stoppable encoder. Its listener is passed the encoder on start and on ready, but
 * nothing on finish.
 */
package com.welrora.vision.internal;

/**
 * A media encoder that reports its lifecycle to a listener.
 */
public interface Encoder {
    void stop();

    interface Listener {
        void onEncoderStarted(Encoder encoder);

        void onEncoderReady(Encoder encoder);

        void onEncoderFinished();
    }
}
