/*
 * Gets the Android SensorManager for a context through AppModule, throwing NullPointerException
 * with the fixed message when the module returns null.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;

import android.content.Context;
import android.hardware.SensorManager;

/**
 * Gets SensorManager from AppModule.provideSensorManager on every call.
 */
public final class SensorManagerProvider {
    public static SensorManager provide(AppModule module, Context context) {
        return Preconditions.checkNotNull(module.provideSensorManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
