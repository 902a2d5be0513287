/*
 * Static factory handing the camera config and region source to the session module to build a
 * DarknessChecker, throwing NullPointerException on a null result.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;

import com.welrora.fourthlinekyc.ScanStep;

/**
 * Gets DarknessChecker from SessionComponentModule.createDarknessChecker on every call.
 */
public final class DarknessCheckerFactory {
    public static DarknessChecker create(SessionComponentModule module, CameraConfig cameraConfig, RegionSource<ScanStep> regionSource) {
        return Preconditions.checkNotNull(module.createDarknessChecker(cameraConfig, regionSource), "Cannot return null from a non-@Nullable @Provides method");
    }
}
