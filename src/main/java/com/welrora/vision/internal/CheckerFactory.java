/*
 * Static factory that passes the scan step config to the session module to build a Checker,
 * rejecting a null result with NullPointerException.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;

import com.welrora.fourthlinekyc.ScanStep;

/**
 * Gets Checker from SessionComponentModule.createChecker on every call.
 */
public final class CheckerFactory {
    public static Checker create(SessionComponentModule module, ScanStep config) {
        return Preconditions.checkNotNull(module.createChecker(config), "Cannot return null from a non-@Nullable @Provides method");
    }
}
