/*
 * Stand-in for Google Play services, the host program that Robolectric's device lacks: Robolectric
 * shadows of the two location clients HomeFragment uses, registered in robolectric.properties.
 * The settings are met, and location updates are the device's own last known fixes. The registered
 * callbacks are kept, as the device's one location service keeps them, until they are removed.
 */
package stubs

import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.annotation.Resetter

@Implements(SettingsClient::class)
class ShadowSettingsClient {

    /**
     * Ignores the request and always succeeds, whereas the real SettingsClient fails the task when
     * the device settings fall short of it.
     */
    @Implementation
    fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> =
        Tasks.forResult(LocationSettingsResponse().apply { setResult(LocationSettingsResult(Status.RESULT_SUCCESS)) })
}

@Implements(FusedLocationProviderClient::class)
class ShadowFusedLocationProviderClient {

    companion object {
        val callbacks = mutableSetOf<LocationCallback>()

        @JvmStatic
        @Resetter
        fun reset() = callbacks.clear()
    }

    @RealObject
    private lateinit var client: FusedLocationProviderClient

    @Implementation
    fun flushLocations(): Task<Void> = Tasks.forResult(null)

    /** Posts the last known fixes of the enabled providers to looper, when there is one. */
    @Implementation
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper): Task<Void> {
        callbacks.add(callback)
        val manager = client.applicationContext.getSystemService(LocationManager::class.java)
        val fixes = manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }
        // The request is ignored and fixes are posted once, at registration, whereas the real
        // client keeps delivering them until the callback is removed.
        if (fixes.isNotEmpty()) {
            Handler(looper).post { callback.onLocationResult(LocationResult.create(fixes)) }
        }
        return Tasks.forResult(null)
    }

    @Implementation
    fun removeLocationUpdates(callback: LocationCallback): Task<Void> {
        callbacks.remove(callback)
        return Tasks.forResult(null)
    }
}
