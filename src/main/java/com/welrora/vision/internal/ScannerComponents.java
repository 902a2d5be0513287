/*
 * Gives access to a scanner's detection candidates, view model and camera config, typed by step,
 * config and warning.
 */
package com.welrora.vision.internal;

public interface ScannerComponents<SCANNER_STEP, SCANNER_CONFIG, SCANNER_WARNING> {
    DetectionCandidates getDetectionCandidates();

    VisionViewModel<SCANNER_STEP, SCANNER_CONFIG, SCANNER_WARNING> getVisionViewModel();

    CameraConfig getCameraConfig();

}
