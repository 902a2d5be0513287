package com.welrora.vision.internal;

import android.media.Image;

import com.welrora.fourthlinekyc.Pair;
import com.welrora.fourthlinekyc.Preconditions;
import com.welrora.fourthlinekyc.ScanImage;
import com.welrora.fourthlinekyc.Supplier;

public final class ScanControllerProvider implements Supplier {

    @Override
    public ScanController get() {
        return provideController(null, null, null, null, null, null, null);
    }

    /**
     * Forwards all six dependencies to createScanController in the same order, and runs
     * Preconditions.c on the result before returning it.
     */
    public static ScanController provideController(ComponentFactory componentFactory, DetectionAreaProvider detectionAreaProvider, DetectionSettings detectionSettings, CameraConfig cameraConfig, TextRecognizer textRecognizer, MrzFrameSelector mrzFrameSelector, Mapper<Pair<Image, ScannerImage>, ScanImage> mapper) {
        ScanController controller = componentFactory.createScanController(detectionAreaProvider, detectionSettings, cameraConfig, textRecognizer, mrzFrameSelector, mapper);
        Preconditions.c(controller);
        return controller;
    }

}
