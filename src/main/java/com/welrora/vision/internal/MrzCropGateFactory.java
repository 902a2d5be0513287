/*
 * Hands the six MRZ crop-gate dependencies to SessionComponentModule.createMrzCropGate and returns
 * the DetectionGate it builds. The static method keeps no state, so each call builds whatever the
 * component builds.
 */
package com.welrora.vision.internal;

import android.media.Image;

import kotlin.Pair;
import dagger.internal.Preconditions;
import com.welrora.fourthlinekyc.ScanImage;
import javax.inject.Provider;

public final class MrzCropGateFactory {
    /**
     * By its type, the analyzer turns a camera Image paired with its crop Rectangle into a
     * ScanImage.
     */
    public static DetectionGate createMrzCropGate(SessionComponentModule component, DocumentCropProvider documentCropProvider, ImageSource imageSource, CameraConfig cameraConfig, MrzDocumentDetector mrzDocumentDetector, MrzFrameSelector mrzFrameSelector, Transformer<Pair<Image, Rectangle>, ScanImage> analyzer) {
        DetectionGate instance = component.createMrzCropGate(documentCropProvider, imageSource, cameraConfig, mrzDocumentDetector, mrzFrameSelector, analyzer);
        // A null gate from the component is rejected here; every argument goes to the
        // component unchanged, and this check is all the factory adds.
        Preconditions.checkNotNull(instance);
        return instance;
    }
}
