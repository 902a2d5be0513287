/*
 * Lets the scanner pull the scan region and the configuration from its screen on demand.
 */
package com.welrora.fourthlinekyc;

import android.graphics.Rect;

/**
 * Supplied by the scanner screen: the scan region on screen and the scanner configuration.
 */
public interface ScreenDataSource {
    Rect getRegion();

    ScanStep getImageData();
}
