/*
 * Static factory method that asks AppModule for the location provider, built there as a
 * DeviceLocationProvider on the given context, and throws if null comes back.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;

import android.content.Context;
import com.welrora.fourthlinekyc.LocationProvider;

/**
 * Gets LocationProvider from AppModule.provideLocationProvider on every call.
 */
public final class LocationProviderFactory {
    public static LocationProvider create(AppModule module, Context context) {
        return Preconditions.checkNotNull(module.provideLocationProvider(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
