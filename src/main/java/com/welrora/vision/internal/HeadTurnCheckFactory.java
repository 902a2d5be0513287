/*
 * Forwards the liveness config, detection candidates, frame source and image source to
 * RecordingModule.createHeadTurnCheck, and throws with the given message if the module returns
 * null.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;

import com.welrora.fourthlinekyc.LivenessConfig;

/**
 * Gets HeadTurnCheck from RecordingModule.createHeadTurnCheck on every call.
 */
public final class HeadTurnCheckFactory {
    public static HeadTurnCheck create(RecordingModule module, LivenessConfig config, DetectionCandidates detectionCandidates, FrameSource frameSource, ImageSource imageSource) {
        return Preconditions.checkNotNull(module.createHeadTurnCheck(config, detectionCandidates, frameSource, imageSource), "Cannot return null from a non-@Nullable @Provides method");
    }
}
