/*
 * Dagger Provider for the camera ImageReader. Each get reads the current CameraConfig from its
 * provider and asks ModelModule for a reader, so nothing is cached here. The static
 * provideImageReader does the same work without a Provider, and get delegates to it.
 */
package com.welrora.vision.internal;

import android.media.ImageReader;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Gets an image reader sized for the camera config from ModelModule on every call.
 */
public final class ImageReaderFactory implements Provider<ImageReader> {
    private final ModelModule module;
    private final Provider<CameraConfig> cameraConfigProvider;

    public ImageReaderFactory(ModelModule module, Provider<CameraConfig> cameraConfigProvider) {
        this.module = module;
        this.cameraConfigProvider = cameraConfigProvider;
    }

    public static ImageReaderFactory create(ModelModule module, Provider<CameraConfig> cameraConfigProvider) {
        return new ImageReaderFactory(module, cameraConfigProvider);
    }

    public static ImageReader provideImageReader(ModelModule module, CameraConfig cameraConfig) {
        return Preconditions.checkNotNull(module.provideImageReader(cameraConfig), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ImageReader get() {
        // ModelModule builds a new YUV_420_888 reader at the configured image size, holding at
        // most two images, so each get opens a separate reader.
        return provideImageReader(module, cameraConfigProvider.get());
    }
}
