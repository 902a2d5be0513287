/*
 * Provider of the camera facing. get and the static provide both ask the window module on every
 * call and throw NullPointerException if it returns null.
 */
package com.welrora.vision.internal;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Gets the camera facing from WindowModule on every call.
 */
public final class CameraFacingProvider implements Provider<CameraConfig.CameraFacing> {
    private final WindowModule module;

    public CameraFacingProvider(WindowModule module) {
        this.module = module;
    }

    public static CameraFacingProvider create(WindowModule module) {
        // Only wraps the module; the facing is not read until get.
        return new CameraFacingProvider(module);
    }

    public static CameraConfig.CameraFacing provide(WindowModule module) {
        return Preconditions.checkNotNull(module.provideCameraFacing(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CameraConfig.CameraFacing get() {
        return provide(module);
    }
}
