/*
 * Static factory method that passes the HandlerThread to WindowModule.provideHandler, which binds
 * a Handler to its looper, and throws with the given message on a null result.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Gets Handler from WindowModule.provideHandler on every call.
 */
public final class HandlerProvider {
    public static Handler provideHandler(WindowModule module, HandlerThread handlerThread) {
        return Preconditions.checkNotNull(module.provideHandler(handlerThread), "Cannot return null from a non-@Nullable @Provides method");
    }
}
