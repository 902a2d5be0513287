package com.welrora.vision.internal;

import dagger.internal.Preconditions;

import android.media.Image;
import com.welrora.fourthlinekyc.ScanImage;
import kotlin.Pair;

/**
 * Gets FaceGate from SessionComponentModule.createFaceGate on every call.
 */
public final class FaceGateFactory {
    public static FaceGate create(SessionComponentModule module, DetectionAreaProvider detectionAreaProvider, ImageSource imageSource, CameraConfig cameraConfig, TextRecognizer textRecognizer, MrzFrameSelector mrzFrameSelector, Transformer<Pair<Image, ScannerImage>, ScanImage> analyzer) {
        return Preconditions.checkNotNull(module.createFaceGate(detectionAreaProvider, imageSource, cameraConfig, textRecognizer, mrzFrameSelector, analyzer), "Cannot return null from a non-@Nullable @Provides method");
    }
}
