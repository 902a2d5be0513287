/*
 * Static provider that builds the MRZ detection interactor through
 * SessionComponentModule.provideMrzDetection and keeps no state between calls.
 */
package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.ScanStep;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MrzDetectionProvider {
    /**
     * Passes all eight dependencies to the component unchanged and in the same order, so adding
     * one means changing both signatures together.
     */
    public static ImageToDocumentDetectionInteractor provideMrzDetection(SessionComponentModule scannerComponent, RegionSource<ScanStep> regionSource, DarknessChecker darknessChecker, MrzDocumentDetector mrzDocumentDetector, MrzFrameSelector mrzFrameSelector, DocumentCropProvider documentCropProvider, ImageSource imageSource, CameraConfig cameraConfig, DetectionCandidates detectionCandidates) {
        ImageToDocumentDetectionInteractor interactor = scannerComponent.provideMrzDetection(regionSource, darknessChecker, mrzDocumentDetector, mrzFrameSelector, documentCropProvider, imageSource, cameraConfig, detectionCandidates);
        // checkNotNull throws NullPointerException when the component returns null, so callers
        // never receive a null interactor.
        Preconditions.checkNotNull(interactor);
        return interactor;
    }
}
