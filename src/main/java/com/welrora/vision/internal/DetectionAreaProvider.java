/*
 * Supplies the rectangle that DarknessChecker reads once per frame to bound its sampling.
 */
package com.welrora.vision.internal;

public interface DetectionAreaProvider {
    Rectangle getDetectionArea();
}
