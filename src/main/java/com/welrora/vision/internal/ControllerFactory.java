/*
 * Interface whose createController returns a CameraConfig, not a controller, built from manager,
 * facing and display.
 */
package com.welrora.vision.internal;

import android.hardware.camera2.CameraManager;
import android.view.Display;

/**
 * Makes the camera config for a facing on a display.
 */
public interface ControllerFactory {
    CameraConfig createController(CameraManager cameraManager, CameraConfig.CameraFacing cameraFacing, Display display);
}
