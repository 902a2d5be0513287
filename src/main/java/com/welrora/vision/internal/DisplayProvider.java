/*
 * Provider of the Display. get reads a Context from its provider and passes it to the window
 * module on every call, throwing NullPointerException if the module returns null.
 */
package com.welrora.vision.internal;

import android.content.Context;
import android.view.Display;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Gets the display from WindowModule on every call.
 */
public final class DisplayProvider implements Provider<Display> {
    private final WindowModule module;
    private final Provider<Context> contextProvider;

    public DisplayProvider(WindowModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static DisplayProvider create(WindowModule module, Provider<Context> contextProvider) {
        // Stores only the module and context provider; no context is read until get.
        return new DisplayProvider(module, contextProvider);
    }

    public static Display provideDisplay(WindowModule module, Context context) {
        return Preconditions.checkNotNull(module.provideDisplay(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Display get() {
        return provideDisplay(module, contextProvider.get());
    }
}
