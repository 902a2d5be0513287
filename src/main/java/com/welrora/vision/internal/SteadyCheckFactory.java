/*
 * Wraps a SteadyDataSource into a SteadyCheck through the session module, throwing
 * NullPointerException with the fixed message if the module returns null.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;



/**
 * Gets SteadyCheck from SessionComponentModule.createSteadyCheck on every call.
 */
public final class SteadyCheckFactory {
    public static SteadyCheck create(SessionComponentModule module, SteadyDataSource steadyDataSource) {
        return Preconditions.checkNotNull(module.createSteadyCheck(steadyDataSource), "Cannot return null from a non-@Nullable @Provides method");
    }
}
