/*
 * Gates the scanner screens on camera and location access and on location services being switched
 * on. A request first checks the current grant, then either shows a rationale dialog that points
 * to the system settings or asks the system directly through the activity's result registry. In
 * every case the caller gets a (granted, complete) pair. The camera and fine-location wrappers
 * track analytics events before passing that pair on. Location services are never requested:
 * requestLocation only shows the rationale dialog under the key "location", whose button opens the
 * location settings.
 */
package com.welrora.fourthlinekyc.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.welrora.fourthlinekyc.CameraCompletedEvent
import com.welrora.fourthlinekyc.CameraGrantedEvent
import com.welrora.fourthlinekyc.CameraRationaleAcceptEvent
import com.welrora.fourthlinekyc.CameraRationaleEvent
import com.welrora.fourthlinekyc.CameraSettingsEvent
import com.welrora.fourthlinekyc.LocationDeniedEvent
import com.welrora.fourthlinekyc.LocationGrantedEvent
import com.welrora.fourthlinekyc.LocationRationaleAcceptEvent
import com.welrora.fourthlinekyc.LocationRationaleEvent
import com.welrora.fourthlinekyc.LocationSettingsEvent
import com.welrora.fourthlinekyc.view.ErrorDialog
import nl.robeco.identificatie.R

class PermissionHelper {

    companion object PermissionActions {

        /**
         * The callback gets false when the user takes the dialog's settings button and true when
         * the dialog is cancelled.
         */
        fun requestLocation(activity: Activity, callback: (complete: Boolean) -> Unit) {
            showRationaleDialog(activity, "location", callback)
        }

        fun isCameraDenied(activity: Activity): Boolean {
            return isPermissionDenied(activity, Manifest.permission.CAMERA)
        }

        fun isCameraGranted(activity: Activity): Boolean {
            return isPermissionGranted(activity, Manifest.permission.CAMERA)
        }

        fun isLocationDisabled(activity: Activity): Boolean {
            return !isLocationEnabled(activity)
        }

        /**
         * True when either the network or the GPS provider is on; only both off counts as
         * disabled.
         */
        fun isLocationEnabled(activity: Activity): Boolean {
            val locationManager: LocationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager

            val isNetworkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

            return (isNetworkProviderEnabled || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
        }

        fun isFineLocationDenied(activity: Activity): Boolean {
            return isPermissionDenied(activity, Manifest.permission.ACCESS_FINE_LOCATION)
        }

        fun isFineLocationGranted(activity: Activity): Boolean {
            return isPermissionGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)
        }

        /**
         * Tracks CameraGrantedEvent only on a grant and CameraCompletedEvent on every outcome,
         * then forwards the pair unchanged; 1024 becomes part of the registry key.
         */
        fun requestCameraPermission(activity: Activity, callback: (granted: Boolean, complete: Boolean) -> Unit) {
            requestPermission(
                activity, Manifest.permission.CAMERA,
                1024
            ) { granted, complete ->
                if (granted) CameraGrantedEvent.track()
                CameraCompletedEvent.track()
                callback(granted, complete)
            }
        }

        /**
         * Tracks granted or denied on every outcome before forwarding; 1026 keys its registry
         * entry.
         */
        fun requestLocationPermission(activity: Activity, callback: (granted: Boolean, complete: Boolean) -> Unit) {
            requestPermission(
                activity, Manifest.permission.ACCESS_FINE_LOCATION,
                1026
            ) { granted, complete ->
                (if (granted) {
                    LocationGrantedEvent
                } else {
                    LocationDeniedEvent
                }).track()
                callback(granted, complete)
            }
        }

        /**
         * An already granted permission calls back synchronously with (true, false). A denied one
         * that needs a rationale shows the dialog, and the caller then sees (false, false) after
         * the settings button or (false, true) after cancelling. Because the platform reports no
         * rationale before the first request, a first request goes straight to the system dialog.
         */
        private fun requestPermission(
            activity: Activity,
            permission: String,
            permissionRequestCode: Int,
            callback: (granted: Boolean, complete: Boolean) -> Unit
        ) {
            if (isPermissionDenied(activity, permission)) {
                if (shouldShowRationale(activity, permission)) {
                    showRationaleDialog(activity, permission) { complete ->
                        callback(false, complete)
                    }
                } else {
                    // The outcome of this system request comes back through the activity's result
                    // registry: granted gives (true, false) and denied (false, true).
                    requestPermissionDirect(activity, permission, permissionRequestCode, callback)
                }
            } else {
                callback(true, false)
            }
        }

        /**
         * checkSelfPermission returns only PERMISSION_GRANTED or PERMISSION_DENIED, so this and
         * isPermissionGranted are exact opposites.
         */
        private fun isPermissionDenied(activity: Activity, permission: String): Boolean {
            return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED
        }

        private fun isPermissionGranted(activity: Activity, permission: String): Boolean {
            return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
        }

        private fun shouldShowRationale(activity: Activity, permission: String): Boolean {
            // The rationale is only considered while the permission is still denied
            return isPermissionDenied(activity, permission) &&
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
        }

        /**
         * The activity must be a ComponentActivity, or the cast throws ClassCastException.
         * Registering straight on the registry without a lifecycle owner works at any time, but
         * the entry stays until it is unregistered, so the callback unregisters it on its single
         * result. lateinit lets the callback refer to its own launcher. The key comes from the
         * request code; for example, 1024 gives permission_1024.
         */
        private fun requestPermissionDirect(
            activity: Activity,
            permission: String,
            permissionRequestCode: Int,
            callback: (granted: Boolean, complete: Boolean) -> Unit
        ) {
            lateinit var launcher: ActivityResultLauncher<String>
            launcher = (activity as ComponentActivity).activityResultRegistry.register(
                "permission_$permissionRequestCode", ActivityResultContracts.RequestPermission()
            ) { granted ->
                launcher.unregister()
                callback(granted, !granted)
            }
            launcher.launch(permission)
        }

        private fun showRationaleDialog(activity: Activity, permission: String, cancelCallback: (Boolean) -> Unit) {
            // CameraRationaleEvent is tracked only for the camera; every other key, including
            // "location", tracks LocationRationaleEvent.
            when (permission) {
                Manifest.permission.CAMERA -> CameraRationaleEvent
                else -> LocationRationaleEvent
            }.track()

            // Only the camera permission, fine location and the "location" key are handled; any
            // other value throws RuntimeException while the title is built, before the dialog is
            // shown.
            ErrorDialog(activity).let {
                it.setTitle(activity.getString(
                    when (permission) {
                        Manifest.permission.CAMERA -> R.string.permission_rationale_dialog_title_camera
                        Manifest.permission.ACCESS_FINE_LOCATION -> R.string.permission_rationale_dialog_title_location
                        "location" -> R.string.permission_rationale_dialog_title_location_services
                        else -> throw RuntimeException("Specify title resource for permission $permission")
                    }
                ))
                it.setDescription(activity.getString(
                    when (permission) {
                        Manifest.permission.CAMERA -> R.string.permission_rationale_dialog_body_camera
                        Manifest.permission.ACCESS_FINE_LOCATION -> R.string.permission_rationale_dialog_body_location
                        "location" -> R.string.permission_rationale_dialog_body_location_services
                        else -> throw RuntimeException("Specify message resource for permission $permission")
                    }
                ))
                // The caller is told false before the settings screen starts. Both permissions
                // open this app's details page, built from its package name, while the "location"
                // key opens the system location source settings.
                it.setPositiveCallback {
                    cancelCallback(false)
                    val intent = Intent()
                    when (permission) {
                        Manifest.permission.CAMERA -> {
                            CameraSettingsEvent.track()
                            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            intent.data = Uri.fromParts("package", activity.packageName, null)
                        }
                        Manifest.permission.ACCESS_FINE_LOCATION -> {
                            LocationSettingsEvent.track()
                            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            intent.data = Uri.fromParts("package", activity.packageName, null)
                        }
                        "location" -> {
                            LocationSettingsEvent.track()
                            intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                        }
                        else -> throw RuntimeException("Specify message resource for permission $permission")
                    }
                    activity.startActivity(intent)
                }

                // Cancelling reports true. For the camera it also dismisses the dialog and calls
                // onBackPressed, which finishes the scan with RESULT_CANCELED when SelfieActivity
                // is the caller; for location it only dismisses.
                it.cancelCallback = {
                    cancelCallback(true)
                    if (permission == Manifest.permission.CAMERA) {
                        CameraRationaleAcceptEvent.track()
                        it.dismiss()
                        activity.onBackPressed()
                    } else if (permission == "location" ||
                        permission == Manifest.permission.ACCESS_FINE_LOCATION
                    ) {
                        LocationRationaleAcceptEvent.track()
                        it.dismiss()
                    } else {
                        activity.onBackPressed()
                    }
                }
                it.cancelable = true
                it.setPositiveText(activity.getString(R.string.permission_rationale_dialog_positive_button))
                it.show()
            }
        }
    }
}
