/*
 * Builds a CameraConfig from a camera manager, a facing direction and a display, after checking
 * that none of the three is null.
 */
package com.welrora.vision.internal;

import android.hardware.camera2.CameraManager;
import android.view.Display;

import kotlin.jvm.internal.Intrinsics;

public final class CameraControllerFactory implements ControllerFactory {
    @Override
    public CameraConfig createController(CameraManager cameraManager, CameraConfig.CameraFacing cameraFacing, Display display) {
        Intrinsics.checkNotNullParameter(cameraManager, "cameraManager");
        // If this check fails, the error names the argument "direction", not cameraFacing.
        Intrinsics.checkNotNullParameter(cameraFacing, "direction");
        Intrinsics.checkNotNullParameter(display, "display");
        return new CameraConfig(cameraManager, cameraFacing, display);
    }
}
