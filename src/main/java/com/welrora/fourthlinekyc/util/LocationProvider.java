/*
 * Obtains a single device location as a latitude/longitude pair. requestLocation checks
 * fine-location permission, stores the callback and subscribes to high-accuracy updates on the
 * main looper. In parallel it queries availability through AvailabilityListener, which may answer
 * from the last known location. The first update result ends the subscription through stopUpdates,
 * which also clears the stored callback. The fused client is created lazily on first use.
 */
package com.welrora.fourthlinekyc.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Looper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

public final class LocationProvider {

    private final Context context;

    /**
     * Holds the fused client, created on the first getValue call and reused afterwards.
     */
    private final Lazy clientLazy;

    /**
     * Non-null only between a permitted requestLocation and the next stopUpdates.
     */
    private Function1<? super Pair<Double, Double>, Unit> callback;

    /**
     * One shared instance is kept so that removeLocationUpdates matches the registration made in
     * requestLocation.
     */
    private final LocationCallback locationCallback;


    public LocationProvider(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;

        // Creates the fused location client on first use
        final class ClientInitializer extends Lambda<FusedLocationProviderClient>
                implements Function0<FusedLocationProviderClient> {
            ClientInitializer() {
                super(0);
            }


            @Override
            public final FusedLocationProviderClient invoke() {
                return LocationServices.getFusedLocationProviderClient(context);
            }
        }
        this.clientLazy = LazyKt.lazy(new ClientInitializer());


        this.locationCallback = new LocationCallback() {

            @Override
            public void onLocationResult(LocationResult locationResult) {
                Intrinsics.checkNotNullParameter(locationResult, "locationResult");

                // The callback is read before the first result ends the subscription, which
                // clears it.
                Function1<? super Pair<Double, Double>, Unit> pendingCallback = LocationProvider.this.callback;
                stopUpdates();

                if (pendingCallback != null) {
                    Location lastLocation = locationResult.getLastLocation();
                    Intrinsics.checkNotNullExpressionValue(lastLocation, "locationResult.lastLocation");
                    pendingCallback.invoke(toCoordinates(LocationProvider.this, lastLocation));
                }
            }
        };
    }


    public static final Context getContext(LocationProvider provider) {
        return provider.context;
    }


    public static final Function1 getCallback(LocationProvider provider) {
        return provider.callback;
    }


    /**
     * Lets AvailabilityListener reuse the private conversion.
     */
    public static final Pair<Double, Double> toCoordinates(LocationProvider provider, Location location) {
        return provider.toLatLng(location);
    }


    private final FusedLocationProviderClient getClient() {
        return (FusedLocationProviderClient) this.clientLazy.getValue();
    }


    /**
     * Below API 23 permissions are granted at install time, so only newer versions are checked at
     * run time.
     */
    private final boolean hasPermission(Context context, String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
            || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * First element is latitude and second is longitude, both in degrees.
     */
    private final Pair<Double, Double> toLatLng(Location location) {
        return TuplesKt.to(location.getLatitude(), location.getLongitude());
    }


    public final void requestLocation(final Function1<? super Pair<Double, Double>, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");

        // Without permission the method returns silently: nothing is stored or registered, and the
        // callback is never invoked.
        if (!hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")) return;

        // Replaces any earlier callback, so only the latest caller receives results from the
        // update subscription.
        this.callback = callback;
        LocationRequest request = new LocationRequest();
        // Updates are wanted only after a move of at least 100 metres, at a 10-second interval.
        request.setSmallestDisplacement(100.0f);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        request.setInterval(10000L);

        final FusedLocationProviderClient client = getClient();
        // The main looper makes onLocationResult run on the main thread.
        client.requestLocationUpdates(request, this.locationCallback, Looper.getMainLooper());

        client.getLocationAvailability().addOnSuccessListener(new AvailabilityListener(client, this, request, callback));
    }


    public final void stopUpdates() {
        // Clearing first means a result that arrives after this reads null and reports nothing.
        this.callback = null;
        getClient().removeLocationUpdates(this.locationCallback);
    }
}
