/*
 * Static factory that has the app module build the bitmap processor from the RenderScript instance
 * and camera config; a null result throws NullPointerException with the message shown.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;

import android.renderscript.RenderScript;

/**
 * Gets BitmapProcessor from AppModule.provideBitmapProcessor on every call.
 */
public final class BitmapProcessorFactory {
    public static BitmapProcessor create(AppModule module, RenderScript renderScript, CameraConfig cameraConfig) {
        return Preconditions.checkNotNull(module.provideBitmapProcessor(renderScript, cameraConfig), "Cannot return null from a non-@Nullable @Provides method");
    }
}
