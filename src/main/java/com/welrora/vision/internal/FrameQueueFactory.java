/*
 * Static factory that has the recording module build the FrameQueue from the recognizer and the
 * image analyzer; a null result throws NullPointerException with the message shown.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;

import android.media.Image;
import com.welrora.fourthlinekyc.ScanImage;
import kotlin.Pair;

/**
 * Gets FrameQueue from RecordingModule.createFrameQueue on every call.
 */
public final class FrameQueueFactory {
    public static FrameQueue create(RecordingModule module, Recognizer recognizer, Transformer<Pair<Image, Rectangle>, ScanImage> analyzer) {
        return Preconditions.checkNotNull(module.createFrameQueue(recognizer, analyzer), "Cannot return null from a non-@Nullable @Provides method");
    }
}
