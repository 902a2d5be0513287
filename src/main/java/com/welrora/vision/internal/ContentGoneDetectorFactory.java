/*
 * Obtains a ContentGoneDetector from the recording module and returns it, throwing a
 * NullPointerException if the module gives null.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContentGoneDetectorFactory {
    public static ContentGoneDetector create(RecordingModule component) {
        ContentGoneDetector contentGoneDetector = component.createContentGoneDetector();
        Preconditions.checkNotNull(contentGoneDetector);
        return contentGoneDetector;
    }
}
