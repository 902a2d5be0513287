/*
 * Asks the recording module for a Recognizer bound to the given detection-area provider, and
 * throws a NullPointerException if the module returns null.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RecognizerFactory {
    public static Recognizer create(RecordingModule component, DetectionAreaProvider detectionAreaProvider) {
        Recognizer createRecognizer = component.createRecognizer(detectionAreaProvider);
        Preconditions.checkNotNull(createRecognizer);
        return createRecognizer;
    }
}
