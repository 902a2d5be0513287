/*
 * Reads the newest last-known position among enabled location providers as latitude then
 * longitude. Returns null when permission, the location service or any fix is missing.
 */
package com.welrora.vision.internal

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import com.welrora.fourthlinekyc.LocationProvider

/**
 * Last known position from the location service; null without permission or fix.
 */
class DeviceLocationProvider(private val context: Context) : LocationProvider {
    override val location: Pair<Double, Double>?
        get() {
            // Either fine or coarse permission is enough; only when both are missing does it
            // return null early.
            if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
            ) return null
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
            return try {
                // Providers without a fix are skipped; for example, a gps fix at time 100 loses to
                // a network fix at time 250.
                manager.getProviders(true)
                    .mapNotNull { manager.getLastKnownLocation(it) }
                    .maxByOrNull { it.time }
                    ?.let { it.latitude to it.longitude }
            } catch (e: SecurityException) {
                // A SecurityException raised during the lookup also yields null.
                null
            }
        }
}
