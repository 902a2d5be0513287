/*
 * Gets the acceleration sensor from AppModule.createAccelerationSensor with the given coroutine
 * context and sensor manager, and fails fast on null.
 */
package com.welrora.vision.internal;

import android.hardware.SensorManager;

import kotlin.coroutines.CoroutineContext;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Static helper that gets the acceleration sensor from the app module, using the given context and sensor
 * manager.
 */
public final class AccelerationSensorFactory {
    public static AccelerationSensor create(AppModule appModule, CoroutineContext executionContext, SensorManager sensorManager) {
        AccelerationSensor accelerationSensor = appModule.createAccelerationSensor(executionContext, sensorManager);
        // checkNotNull throws a NullPointerException if the module returns null, so callers never
        // receive a null sensor.
        Preconditions.checkNotNull(accelerationSensor);
        return accelerationSensor;
    }
}
