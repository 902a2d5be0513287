package com.welrora.vision.internal;

import android.hardware.SensorManager;

import kotlin.coroutines.CoroutineContext;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Static helper that gets the sensor step from the app module, using the given context and sensor
 * manager.
 */
public final class SensorStepFactory {
    public static FrameProcessor create(AppModule appModule, CoroutineContext executionContext, SensorManager sensorManager) {
        FrameProcessor createSensorStep = appModule.createSensorStep(executionContext, sensorManager);
        Preconditions.checkNotNull(createSensorStep);
        return createSensorStep;
    }
}
