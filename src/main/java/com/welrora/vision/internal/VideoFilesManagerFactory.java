package com.welrora.vision.internal;

import dagger.internal.Preconditions;

import android.content.Context;

/**
 * Gets VideoFilesManager from WindowModule.provideVideoFilesManager on every call.
 */
public final class VideoFilesManagerFactory {
    public static VideoFilesManager create(WindowModule module, Context context) {
        return Preconditions.checkNotNull(module.provideVideoFilesManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
