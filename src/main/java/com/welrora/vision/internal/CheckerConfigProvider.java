/*
 * Static provider of the scan step config from the session module; a null result throws
 * NullPointerException with the message shown.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;

import com.welrora.fourthlinekyc.ScanStep;

/**
 * Gets ScanStep from SessionComponentModule.provideConfig on every call.
 */
public final class CheckerConfigProvider {
    public static ScanStep provide(SessionComponentModule module) {
        return Preconditions.checkNotNull(module.provideConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
