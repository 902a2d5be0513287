package com.welrora.vision.internal;

import android.media.Image;

import kotlin.Pair;
import dagger.internal.Preconditions;
import com.welrora.fourthlinekyc.ScanImage;
import javax.inject.Provider;

public final class DetectorFactory {
    public static FaceGate createDetector(SessionComponentModule component, DocumentCropProvider documentCropProvider, ImageSource imageSource, CameraConfig cameraConfig, MrzDocumentDetector mrzDocumentDetector, MrzFrameSelector mrzFrameSelector, Transformer<Pair<Image, ScannerImage>, ScanImage> analyzer) {
        FaceGate instance = component.detector(documentCropProvider, imageSource, cameraConfig, mrzDocumentDetector, mrzFrameSelector, analyzer);
        // A null detector from the component is rejected here; every argument goes to the
        // component unchanged, and this check is all the factory adds.
        Preconditions.checkNotNull(instance);
        return instance;
    }
}
