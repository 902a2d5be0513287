/*
 * Static provider of the coroutine context from the app module; a null result throws
 * NullPointerException with the message shown.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;

import kotlin.coroutines.CoroutineContext;

/**
 * Gets CoroutineContext from AppModule.provideCoroutineContext on every call.
 */
public final class CoroutineContextProvider {
    public static CoroutineContext provideCoroutineContext(AppModule module) {
        return Preconditions.checkNotNull(module.provideCoroutineContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
