package com.welrora.vision.internal;

import dagger.internal.Preconditions;



/**
 * Gets StatusNotifier from RecordingModule.provideStatusNotifier on every call.
 */
public final class StatusNotifierProvider {
    public static StatusNotifier provide(RecordingModule module) {
        return Preconditions.checkNotNull(module.provideStatusNotifier(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
