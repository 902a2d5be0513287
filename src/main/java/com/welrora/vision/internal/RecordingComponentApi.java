/*
 * Exposes the selfie graph's detection candidates, view model and camera config. Builder takes the
 * RecordingModule through withModule, which returns the Builder for chaining, and build returns
 * the component.
 */
package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.FaceWarning;
import com.welrora.fourthlinekyc.LivenessConfig;
import com.welrora.fourthlinekyc.SelfieStep;

/**
 * The selfie scan graph.
 */
public interface RecordingComponentApi {
    DetectionCandidates getDetectionCandidates();

    VisionViewModel<SelfieStep, LivenessConfig, FaceWarning> getViewModel();

    CameraConfig getCameraConfig();

    interface Builder {
        Builder withModule(RecordingModule module);

        RecordingComponentApi build();
    }
}
