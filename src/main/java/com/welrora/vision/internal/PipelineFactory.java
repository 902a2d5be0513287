package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.FaceWarning;
import com.welrora.fourthlinekyc.Preconditions;
import com.welrora.fourthlinekyc.SelfieResult;
import com.welrora.fourthlinekyc.SelfieStep;
import com.welrora.fourthlinekyc.Supplier;

/**
 * Static helper that gets the selfie view model from the component. All four arguments are
 * forwarded unchanged.
 */
public final class PipelineFactory implements Supplier {
    public static VisionViewModel<SelfieStep, SelfieResult, FaceWarning> create(ScannerComponent component, ScannerConfig scannerConfig, ImageDataSource imageDataSource, CameraConfig cameraConfig, Scanner<SelfieStep, SelfieResult, FaceWarning> scanner) {
        VisionViewModel<SelfieStep, SelfieResult, FaceWarning> createVisionViewModel = component.createVisionViewModel(scannerConfig, imageDataSource, cameraConfig, scanner);
        Preconditions.c(createVisionViewModel);
        return createVisionViewModel;
    }
}
