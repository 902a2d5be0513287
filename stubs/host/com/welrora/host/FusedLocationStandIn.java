// Stand-in for Google Play services' fused location provider (a host program that Robolectric does
// not run): a Robolectric shadow of FusedLocationProviderClient. A location update subscription
// gets the location the run chose with deliver(), on the looper it named; the availability and
// last-location calls never answer, so only the subscription delivers. Tests name it in
// @Config(shadows = FusedLocationStandIn.class).
package com.welrora.host;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.Collections;

@Implements(FusedLocationProviderClient.class)
public class FusedLocationStandIn {
    private static Location location;
    private static LocationCallback callback;
    private static Handler handler;

    /** The location that subscriptions get from now on (null: none). */
    public static void deliver(double latitude, double longitude) {
        Location fix = new Location("fused");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        location = fix;
        send();
    }

    /** True while a subscription is open. */
    public static boolean subscribed() {
        return callback != null;
    }

    @Resetter
    public static void reset() {
        location = null;
        callback = null;
        handler = null;
    }

    @Implementation
    protected void __constructor__(Context context) {
    }

    /**
     * The LocationRequest's interval and priority are ignored: a fix arrives once on subscribing
     * and once per deliver(). Only one callback is kept, so a second subscription replaces the
     * first, whereas Play services keeps every registered callback.
     */
    @Implementation
    protected Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback locationCallback, Looper looper) {
        callback = locationCallback;
        handler = new Handler(looper);
        send();
        return Tasks.forResult(null);
    }

    @Implementation
    protected Task<Void> removeLocationUpdates(LocationCallback locationCallback) {
        if (callback == locationCallback) callback = null;
        return Tasks.forResult(null);
    }

    @Implementation
    protected Task<LocationAvailability> getLocationAvailability() {
        return new TaskCompletionSource<LocationAvailability>().getTask();
    }

    @Implementation
    protected Task<Location> getLastLocation() {
        return new TaskCompletionSource<Location>().getTask();
    }

    private static void send() {
        final LocationCallback target = callback;
        final Location fix = location;
        if (target == null || fix == null) return;
        handler.post(() -> {
            if (callback == target) target.onLocationResult(LocationResult.create(Collections.singletonList(fix)));
        });
    }
}
