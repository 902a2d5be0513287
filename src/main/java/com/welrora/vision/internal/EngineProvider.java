package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.DocumentScannerStep;
import com.welrora.fourthlinekyc.DocumentWarning;
import dagger.internal.Preconditions;
import com.welrora.fourthlinekyc.ScanStep;
import javax.inject.Provider;

public final class EngineProvider implements Provider {

    @Override
    public VisionViewModel<DocumentScannerStep, ScanStep, DocumentWarning> get() {
        return provideEngine(null, null, null, null, null);
    }

    /**
     * Builds the document-scanning view model from settings, image source, camera config and
     * scanner. The type is fixed to document steps and warnings.
     */
    public static VisionViewModel<DocumentScannerStep, ScanStep, DocumentWarning> provideEngine(SessionComponentModule componentFactory, Camera2Controller engineSettings, ImageDataSource imageDataSource, CameraConfig cameraConfig, Scanner<DocumentScannerStep, ScanStep, DocumentWarning> scanner) {
        VisionViewModel<DocumentScannerStep, ScanStep, DocumentWarning> engine = componentFactory.createViewModel(engineSettings, imageDataSource, cameraConfig, scanner);
        Preconditions.checkNotNull(engine);
        return engine;
    }

}
