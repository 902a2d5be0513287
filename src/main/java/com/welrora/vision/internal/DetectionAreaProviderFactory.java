/*
 * Static provider of the detection area from the session module rather than the recording module;
 * a null result throws NullPointerException.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;



/**
 * Gets DetectionAreaProvider from SessionComponentModule.provideDetectionArea on every call.
 */
public final class DetectionAreaProviderFactory {
    public static DetectionAreaProvider provide(SessionComponentModule module) {
        return Preconditions.checkNotNull(module.provideDetectionArea(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
