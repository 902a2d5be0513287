/*
 * Static factory that has the window module build the camera controller from the camera manager,
 * the callback handler and the camera config; a null result throws NullPointerException with the
 * message shown.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;

import android.hardware.camera2.CameraManager;
import android.os.Handler;

/**
 * Gets Camera2Controller from WindowModule.provideCamera2Controller on every call.
 */
public final class Camera2ControllerFactory {
    public static Camera2Controller create(WindowModule module, CameraManager cameraManager, Handler handler, CameraConfig cameraConfig) {
        return Preconditions.checkNotNull(module.provideCamera2Controller(cameraManager, handler, cameraConfig), "Cannot return null from a non-@Nullable @Provides method");
    }
}
