package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.ScanStep;
import com.welrora.fourthlinekyc.qn2;
import com.welrora.fourthlinekyc.rn2;

public final class ScannerModule implements rn2 {
    /**
     * Passes all eight dependencies to the component unchanged and in the same order, so adding
     * one means changing both signatures together.
     */
    public static ImageToDocumentDetectionInteractor provideScanner(ScannerComponent scannerComponent, RegionSource<ScanStep> regionSource, DarknessChecker darknessChecker, TextRecognizer2 textRecognizer2, MrzFrameSelector mrzFrameSelector, DocumentCropProvider documentCropProvider, ScannerConfig scannerConfig, CameraConfig cameraConfig, ScanOptions scanOptions) {
        ImageToDocumentDetectionInteractor interactor = scannerComponent.provideScanner(regionSource, darknessChecker, textRecognizer2, mrzFrameSelector, documentCropProvider, scannerConfig, cameraConfig, scanOptions);
        qn2.c(interactor);
        return interactor;
    }
}
