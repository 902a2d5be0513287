/*
 * Dependency graph for document scanning: a Builder takes the SessionComponentModule and builds
 * the component, which exposes the detection candidates, the document VisionViewModel and the
 * camera config.
 */
package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.DocumentScannerStep;
import com.welrora.fourthlinekyc.DocumentWarning;
import com.welrora.fourthlinekyc.ScanStep;

/**
 * The document scan graph.
 */
public interface SessionComponentApi {
    DetectionCandidates getDetectionCandidates();

    VisionViewModel<DocumentScannerStep, ScanStep, DocumentWarning> getViewModel();

    CameraConfig getCameraConfig();

    interface Builder {
        Builder withModule(SessionComponentModule module);

        SessionComponentApi build();
    }
}
