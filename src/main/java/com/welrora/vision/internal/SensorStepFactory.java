package com.welrora.vision.internal;

import android.hardware.SensorManager;

import com.welrora.fourthlinekyc.ExecutionContext;
import com.welrora.fourthlinekyc.Preconditions;
import com.welrora.fourthlinekyc.Supplier;

/**
 * Static helper that gets the sensor step from the app module, using the given context and sensor
 * manager.
 */
public final class SensorStepFactory implements Supplier {
    public static SensorStep create(AppModule appModule, ExecutionContext executionContext, SensorManager sensorManager) {
        SensorStep createSensorStep = appModule.createSensorStep(executionContext, sensorManager);
        Preconditions.c(createSensorStep);
        return createSensorStep;
    }
}
