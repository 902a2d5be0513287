/*
 * Builds or reuses the frame stream through SessionComponentModule.provideImageDataSource. That
 * method keeps its first instance, so repeated calls on one module return the same source, and a
 * null result fails checkNotNull.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;

import android.media.ImageReader;
import android.os.Handler;
import kotlin.coroutines.CoroutineContext;

/**
 * Gets ImageDataSource from SessionComponentModule.provideImageDataSource on every call.
 */
public final class ImageDataSourceFactory {
    public static ImageDataSource create(SessionComponentModule module, ImageReader imageReader, Handler handler, CoroutineContext context) {
        return Preconditions.checkNotNull(module.provideImageDataSource(imageReader, handler, context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
