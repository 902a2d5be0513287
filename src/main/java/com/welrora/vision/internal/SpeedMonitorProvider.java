package com.welrora.vision.internal;

import dagger.internal.Preconditions;



/**
 * Gets SpeedMonitor from RecordingModule.provideSpeedMonitor on every call.
 */
public final class SpeedMonitorProvider {
    public static SpeedMonitor provide(RecordingModule module) {
        return Preconditions.checkNotNull(module.provideSpeedMonitor(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
