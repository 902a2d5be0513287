package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.DocumentScannerStep;
import com.welrora.fourthlinekyc.DocumentWarning;
import com.welrora.fourthlinekyc.Preconditions;
import com.welrora.fourthlinekyc.ScanStep;
import com.welrora.fourthlinekyc.Supplier;

public final class EngineProvider implements Supplier {

    @Override
    public VisionViewModel<DocumentScannerStep, ScanStep, DocumentWarning> get() {
        return provideEngine(null, null, null, null, null);
    }

    /**
     * Builds the document-scanning view model from settings, image source, camera config and
     * scanner. The type is fixed to document steps and warnings.
     */
    public static VisionViewModel<DocumentScannerStep, ScanStep, DocumentWarning> provideEngine(ComponentFactory componentFactory, EngineSettings engineSettings, ImageDataSource imageDataSource, CameraConfig cameraConfig, Scanner<DocumentScannerStep, ScanStep, DocumentWarning> scanner) {
        VisionViewModel<DocumentScannerStep, ScanStep, DocumentWarning> engine = componentFactory.createViewModel(engineSettings, imageDataSource, cameraConfig, scanner);
        Preconditions.c(engine);
        return engine;
    }

}
