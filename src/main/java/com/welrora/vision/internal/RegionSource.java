/*
 * Read-only interface with no setters; T is the configuration type, which is ScanStep in this
 * package's providers.
 */
package com.welrora.vision.internal;

/**
 * The scan region in image coordinates and the scanner configuration it belongs to.
 */
public interface RegionSource<T> {
    Rectangle getScreenRegion();

    T getImageData();
}
