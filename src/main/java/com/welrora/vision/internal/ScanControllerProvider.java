package com.welrora.vision.internal;

import android.media.Image;

import kotlin.Pair;
import dagger.internal.Preconditions;
import com.welrora.fourthlinekyc.ScanImage;
import javax.inject.Provider;

public final class ScanControllerProvider implements Provider {

    @Override
    public FaceGate get() {
        return provideController(null, null, null, null, null, null, null);
    }

    /**
     * Forwards all six dependencies to createScanController in the same order, and runs
     * Preconditions.c on the result before returning it.
     */
    public static FaceGate provideController(SessionComponentModule componentFactory, DetectionAreaProvider detectionAreaProvider, ImageSource detectionSettings, CameraConfig cameraConfig, TextRecognizer textRecognizer, MrzFrameSelector mrzFrameSelector, Transformer<Pair<Image, ScannerImage>, ScanImage> mapper) {
        FaceGate controller = componentFactory.createFaceGate(detectionAreaProvider, detectionSettings, cameraConfig, textRecognizer, mrzFrameSelector, mapper);
        Preconditions.checkNotNull(controller);
        return controller;
    }

}
