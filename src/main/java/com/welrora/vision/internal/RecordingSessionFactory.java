package com.welrora.vision.internal;

import dagger.internal.Preconditions;

import com.welrora.fourthlinekyc.LivenessConfig;

/**
 * Gets RecordingSession from RecordingModule.createRecordingSession on every call.
 */
public final class RecordingSessionFactory {
    public static RecordingSession create(RecordingModule module, LivenessConfig config, DetectionCandidates detectionCandidates, FrameSource frameSource, ImageSource imageSource) {
        return Preconditions.checkNotNull(module.createRecordingSession(config, detectionCandidates, frameSource, imageSource), "Cannot return null from a non-@Nullable @Provides method");
    }
}
