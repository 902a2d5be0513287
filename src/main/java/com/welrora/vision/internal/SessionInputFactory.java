package com.welrora.vision.internal;

import dagger.internal.Preconditions;

import android.hardware.SensorManager;
import kotlin.coroutines.CoroutineContext;

/**
 * Gets SessionInput from AppModule.createSessionInput on every call.
 */
public final class SessionInputFactory {
    public static SessionInput create(AppModule module, CoroutineContext context, SensorManager sensorManager) {
        return Preconditions.checkNotNull(module.createSessionInput(context, sensorManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
