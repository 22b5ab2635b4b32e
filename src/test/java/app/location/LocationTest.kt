/*
 * Robolectric tests of the location flow. A shadow Geocoder answers from a map of coordinates, and
 * a helper gives the device a last known fix with a chosen accuracy. The tests check that the
 * permission request comes before any page, and that granting it brings a page for the best fix. A
 * more accurate fix later replaces that page rather than adding one, and exactly one location
 * callback is registered while resumed. They also check that only resolvable settings failures
 * start a resolution.
 */
package app.location

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.vallavel.titan.R
import com.vallavel.titan.WeatherServiceStub
import com.vallavel.titan.homePage
import com.vallavel.titan.homePageCount
import com.vallavel.titan.launchMain
import com.vallavel.titan.waitFor
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import stubs.ShadowFusedLocationProviderClient

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LocationTest.PlacesGeocoder::class])
class LocationTest {

    /** Reverse geocoding on Robolectric's device: every Geocoder answers the places given, by coordinates. */
    @Implements(Geocoder::class)
    class PlacesGeocoder {
        companion object {
            /**
             * Lives in the companion, so entries persist across tests; each key is an exact
             * latitude and longitude pair.
             */
            val places = mutableMapOf<Pair<Double, Double>, Address>()
        }

        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            listOfNotNull(places[latitude to longitude]).take(maxResults)
    }

    @Before
    fun startService() = WeatherServiceStub.start()

    @After
    fun tearDown() = Glide.tearDown()

    /**
     * Enables the provider, sets its last fix with the given accuracy, and registers a place at
     * exactly those coordinates so reverse geocoding finds it.
     */
    private fun placeDeviceAt(provider: String, accuracy: Float, lat: Double, lng: Double, locality: String, adminArea: String, country: String) {
        val app = RuntimeEnvironment.getApplication()
        val locationManager = shadowOf(app.getSystemService(LocationManager::class.java))
        locationManager.setProviderEnabled(provider, true)
        locationManager.setLastKnownLocation(
            provider,
            Location(provider).apply { latitude = lat; longitude = lng; this.accuracy = accuracy }
        )
        PlacesGeocoder.places[lat to lng] = Address(Locale.UK).apply {
            this.locality = locality
            this.adminArea = adminArea
            countryName = country
        }
    }

    @Test
    fun theGrantedPermissionGivesThePageOfTheBestFix() {
        placeDeviceAt(LocationManager.GPS_PROVIDER, 10f, 48.86, 2.35, "Paris", "Ile-de-France", "France")
        val controller = launchMain()
        val activity = controller.get()
        waitFor("the permission request") {
            shadowOf(activity).lastRequestedPermission?.requestedPermissions?.contains(Manifest.permission.ACCESS_FINE_LOCATION) == true
        }
        // Without the permission, there is no location page yet.
        assertEquals(0, homePageCount(activity))

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // After the permission is granted, the pause and resume cycle lets the activity read the
        // location again.
        controller.pause().resume()
        waitFor("the Paris page") { homePage(activity, 0)?.findViewById<TextView>(R.id.city_name)?.text == "Paris" }

        // The network fix at 5 m beats the GPS fix at 10 m, so the best fix becomes London.
        // Because the location always uses the same key, it replaces the Paris page instead of
        // adding a second one.
        placeDeviceAt(LocationManager.NETWORK_PROVIDER, 5f, 51.5, -0.12, "London", "England", "United Kingdom")
        controller.pause().resume()
        waitFor("the London page") { homePage(activity, 0)?.findViewById<TextView>(R.id.city_name)?.text == "London" }
        assertEquals(1, homePageCount(activity))
        // Three resumes must leave exactly one registered callback, and the pause that follows
        // must remove it.
        assertEquals("one location callback after three resumes", 1, ShadowFusedLocationProviderClient.callbacks.size)
        controller.pause()
        assertEquals("none while paused", 0, ShadowFusedLocationProviderClient.callbacks.size)
    }

    @Test
    fun unmetSettingsStartTheResolutionWhenResolvable() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val resolution = PendingIntent.getActivity(activity, 0, Intent(), PendingIntent.FLAG_IMMUTABLE)
        // A plain exception is not resolvable, so no intent sender is started.
        LocationFailureListener(activity).onFailure(IllegalStateException())
        assertNull(shadowOf(activity).lastIntentSenderRequest)
        // A RESOLUTION_REQUIRED status carrying a pending intent must start exactly that intent's
        // sender.
        LocationFailureListener(activity).onFailure(ResolvableApiException(Status(CommonStatusCodes.RESOLUTION_REQUIRED, null, resolution)))
        assertEquals(resolution.intentSender, shadowOf(activity).lastIntentSenderRequest.intentSender)
    }
}
