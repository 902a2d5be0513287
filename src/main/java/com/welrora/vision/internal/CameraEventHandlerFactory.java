/*
 * Static factory passing the trigger repository to the app module to build the camera event
 * handler; a null result throws NullPointerException.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;



/**
 * Gets CameraEventHandler from AppModule.provideCameraEventHandler on every call.
 */
public final class CameraEventHandlerFactory {
    public static CameraEventHandler create(AppModule module, TriggerRepositoryImpl triggerRepository) {
        return Preconditions.checkNotNull(module.provideCameraEventHandler(triggerRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
