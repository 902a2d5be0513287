/*
 * Gets the TimestampProvider from AppModule with no inputs, throwing NullPointerException with the
 * fixed message if the module returns null.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;

import com.welrora.fourthlinekyc.TimestampProvider;

/**
 * Gets TimestampProvider from AppModule.provideTimestampProvider on every call.
 */
public final class TimestampProviderFactory {
    public static TimestampProvider provide(AppModule module) {
        return Preconditions.checkNotNull(module.provideTimestampProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
