/*
 * Builds a TimeoutConsumer on the given timestamp provider through the session module, throwing
 * NullPointerException with the fixed message if the module returns null.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;

import com.welrora.fourthlinekyc.TimestampProvider;

/**
 * Gets TimeoutConsumer from SessionComponentModule.createTimeoutConsumer on every call.
 */
public final class TimeoutConsumerFactory {
    public static TimeoutConsumer create(SessionComponentModule module, TimestampProvider timestampProvider) {
        return Preconditions.checkNotNull(module.createTimeoutConsumer(timestampProvider), "Cannot return null from a non-@Nullable @Provides method");
    }
}
