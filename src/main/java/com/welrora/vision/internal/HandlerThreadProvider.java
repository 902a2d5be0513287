package com.welrora.vision.internal;

import android.os.HandlerThread;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HandlerThreadProvider implements Provider<HandlerThread> {
    private final WindowModule module;

    public HandlerThreadProvider(WindowModule module) {
        this.module = module;
    }

    public static HandlerThreadProvider create(WindowModule module) {
        return new HandlerThreadProvider(module);
    }

    @Override
    public HandlerThread get() {
        return provideHandlerThread(module);
    }

    /**
     * Asks the module for a HandlerThread, and runs Preconditions.checkNotNull on it before returning it.
     * Starting the thread is left to the caller.
     */
    public static HandlerThread provideHandlerThread(WindowModule windowModule) {
        HandlerThread thread = windowModule.createHandlerThread();
        Preconditions.checkNotNull(thread);
        return thread;
    }

}
