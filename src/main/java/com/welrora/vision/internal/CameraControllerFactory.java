package com.welrora.vision.internal;

import android.hardware.camera2.CameraManager;
import android.view.Display;

import com.welrora.fourthlinekyc.Intrinsics;

public final class CameraControllerFactory implements ControllerFactory {
    @Override
    public CameraConfig createController(CameraManager cameraManager, CameraConfig.CameraFacing cameraFacing, Display display) {
        Intrinsics.f(cameraManager, "cameraManager");
        Intrinsics.f(cameraFacing, "direction");
        Intrinsics.f(display, "display");
        return new CameraConfig(cameraManager, cameraFacing, display);
    }
}
