/*
 * Static entry point that builds the barcode detection gate from its six dependencies through the
 * session module.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;

import android.media.Image;
import com.welrora.fourthlinekyc.ScanImage;
import kotlin.Pair;

/**
 * Gets DetectionGate from SessionComponentModule.createBarcodeGate on every call.
 */
public final class BarcodeGateFactory {
    public static DetectionGate create(SessionComponentModule module, DetectionAreaProvider detectionAreaProvider, ImageSource imageSource, CameraConfig cameraConfig, BarcodeRecognizer barcodeRecognizer, MrzFrameSelector mrzFrameSelector, Transformer<Pair<Image, Rectangle>, ScanImage> analyzer) {
        // The analyzer maps a camera image with a rectangle to a scan image. A null result from
        // the module throws a NullPointerException here.
        return Preconditions.checkNotNull(module.createBarcodeGate(detectionAreaProvider, imageSource, cameraConfig, barcodeRecognizer, mrzFrameSelector, analyzer), "Cannot return null from a non-@Nullable @Provides method");
    }
}
