/*
 * Success callback for the location settings check. When fine location is not yet granted, it
 * requests fine and coarse location together, and the answer arrives under request code 1. When
 * the permission is already granted, it does nothing.
 */
package app.location

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnSuccessListener

/**
 * The location settings are met: asks for the location permission when it is not granted yet.
 */
class LocationResultCallback(private val activity: Activity) : OnSuccessListener<LocationSettingsResponse> {

    /**
     * The settings response is never read; only the current permission state decides.
     */
    override fun onSuccess(response: LocationSettingsResponse?) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                REQUEST_LOCATION_PERMISSION
            )
        }
    }

    companion object {
        const val REQUEST_LOCATION_PERMISSION = 1
    }
}
