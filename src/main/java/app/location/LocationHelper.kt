/*
 * Builds a balanced-power location request with a ten-minute interval, and turns the most accurate
 * last known fix among the enabled providers into a LocalCity by reverse geocoding. Permission and
 * geocoder failures lead to null rather than exceptions.
 */
package app.location

import android.content.Context
import android.location.Geocoder
import android.location.LocationManager
import com.google.android.gms.location.LocationRequest
import com.vallavel.titan.core.data.models.LocalCity
import java.io.IOException

/**
 * The request that the settings check and the location updates use, and the device's best last
 * known fix named as a place.
 */
class LocationHelper(private val context: Context) {

    /**
     * The fastest interval is a tenth of the interval: 600000 ms / 10 = 60000 ms, which is one
     * minute.
     */
    fun createLocationRequest(): LocationRequest = LocationRequest.create()
        .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
        .setInterval(UPDATE_INTERVAL)
        .setFastestInterval(UPDATE_INTERVAL / 10)

    /**
     * The most accurate of the last known fixes, named by reverse geocoding; null without a fix or
     * a place for it. Its timestamp is one fixed key, so each new fix replaces the location page.
     */
    @Suppress("DEPRECATION")
    fun getBestStaleLocation(): LocalCity? {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // A provider whose read is refused for lack of permission is skipped. minByOrNull keeps
        // the smallest accuracy radius, so a 5 m fix beats a 10 m fix.
        val best = manager.getProviders(true).mapNotNull { provider ->
            try {
                manager.getLastKnownLocation(provider)
            } catch (ex: SecurityException) {
                null
            }
        }.minByOrNull { it.accuracy } ?: return null
        // Only one address is requested; a geocoder IO failure or an empty answer ends in null.
        val address = try {
            Geocoder(context).getFromLocation(best.latitude, best.longitude, 1)?.firstOrNull()
        } catch (ex: IOException) {
            null
        } ?: return null
        return LocalCity(
            timestamp = LOCATION_KEY,
            name = address.locality,
            country = address.countryName,
            region = address.adminArea,
            lng = best.longitude.toString(),
            lat = best.latitude.toString()
        )
    }

    companion object {
        const val LOCATION_KEY = 0L
        /**
         * Ten minutes in milliseconds: 10 * 60 * 1000 = 600000.
         */
        private const val UPDATE_INTERVAL = 10 * 60 * 1000L
    }
}
