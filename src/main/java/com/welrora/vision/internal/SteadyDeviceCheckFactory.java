/*
 * Builds a SteadyDeviceCheck over the given SteadyDataSource through RecordingModule, throwing
 * NullPointerException with the fixed message if the module returns null.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;



/**
 * Gets SteadyDeviceCheck from RecordingModule.createSteadyDeviceCheck on every call.
 */
public final class SteadyDeviceCheckFactory {
    public static SteadyDeviceCheck create(RecordingModule module, SteadyDataSource steadyDataSource) {
        return Preconditions.checkNotNull(module.createSteadyDeviceCheck(steadyDataSource), "Cannot return null from a non-@Nullable @Provides method");
    }
}
