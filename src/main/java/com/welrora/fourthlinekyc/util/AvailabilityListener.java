/*
 * Reacts to a location-availability check for LocationProvider. When a fix is reported available,
 * it asks the fused client for its last known location. If one exists, it ends the provider's
 * update subscription and passes the latitude/longitude pair to the caller's callback. This runs
 * in parallel with the updates that LocationProvider.requestLocation registers at the same time.
 */
package com.welrora.fourthlinekyc.util;

import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class AvailabilityListener implements OnSuccessListener<LocationAvailability> {

    final FusedLocationProviderClient client;
    final LocationProvider provider;
    /**
     * Keeps its own copy of the caller's callback, so stopUpdates clearing the provider's field
     * does not affect this path.
     */
    final Function1 callback;


    AvailabilityListener(FusedLocationProviderClient client, LocationProvider provider,
                         LocationRequest request, Function1 callback) {
        this.client = client;
        this.provider = provider;
        this.callback = callback;
    }


    @Override
    public final void onSuccess(LocationAvailability locationAvailability) {
        Intrinsics.checkNotNullExpressionValue(locationAvailability, "it");
        // A Location is requested only when isLocationAvailable() returns true. Otherwise the subscription alone has
        // to answer.
        if (locationAvailability.isLocationAvailable()) this.client.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {

            @Override
            public final void onSuccess(Location location) {
                // The last known location can be null when the client has no cached fix, and then
                // nothing is reported here.
                if (location != null) {
                    // Ending the subscription first removes the update callback and clears the
                    // provider's stored callback, so the update path does not report this request
                    // again.
                    AvailabilityListener.this.provider.stopUpdates();
                    AvailabilityListener.this.callback.invoke(LocationProvider.toCoordinates(provider, location));
                }
            }
        });
    }
}
