package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.Preconditions;
import com.welrora.fourthlinekyc.Supplier;

/**
 * Static helper that asks the component for a recognizer bound to the given detection area
 * provider.
 */
public final class RecognizerFactory implements Supplier {
    public static Recognizer create(ScannerComponent component, DetectionAreaProvider detectionAreaProvider) {
        Recognizer createRecognizer = component.createRecognizer(detectionAreaProvider);
        Preconditions.c(createRecognizer);
        return createRecognizer;
    }
}
