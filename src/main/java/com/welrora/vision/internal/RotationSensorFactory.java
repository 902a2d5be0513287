/*
 * Static factory that passes the coroutine context and SensorManager to the app module to build a
 * RotationSensor. A null result throws NullPointerException with the fixed message, and nothing is
 * kept between calls.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;

import android.hardware.SensorManager;
import kotlin.coroutines.CoroutineContext;

/**
 * Gets RotationSensor from AppModule.createRotationSensor on every call.
 */
public final class RotationSensorFactory {
    public static RotationSensor create(AppModule module, CoroutineContext context, SensorManager sensorManager) {
        return Preconditions.checkNotNull(module.createRotationSensor(context, sensorManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
