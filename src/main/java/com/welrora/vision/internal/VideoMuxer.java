/*
 * Contract for a muxer that accepts track formats, writes encoded samples, reports whether it is
 * running, and can be released.
 */
package com.welrora.vision.internal;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface VideoMuxer {
    boolean addTrack(MediaFormat mediaFormat);

    void release();

    void writeSample(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo);

    boolean isRunning();
}
