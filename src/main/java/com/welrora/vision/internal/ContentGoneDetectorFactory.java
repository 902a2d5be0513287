package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.Preconditions;
import com.welrora.fourthlinekyc.Supplier;

/**
 * Static helper that gets the content-gone detector from the component.
 */
public final class ContentGoneDetectorFactory implements Supplier {
    public static ContentGoneDetector create(ScannerComponent component) {
        ContentGoneDetector contentGoneDetector = component.createContentGoneDetector();
        Preconditions.c(contentGoneDetector);
        return contentGoneDetector;
    }
}
