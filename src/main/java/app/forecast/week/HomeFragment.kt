/*
 * Shows a swipeable pager with one weather page per list entry, fed by HomeViewModel's
 * weatherList. On resume it fetches the saved cities and then their weather. It also asks for
 * location updates when fine location permission is held, and each update turns the helper's stale
 * best fix into another weather fetch. The toolbar opens CitiesFragment with this fragment as its
 * removal callback, and a removal filters the matching entry out of the list. The current location
 * callback is shared state: requestLocationPermission sets it and onPause unregisters it.
 */
package app.forecast.week

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.observe
import androidx.viewpager2.widget.ViewPager2
import app.cache.Either
import app.cities.CitiesFragment
import app.cities.CityRemovedCallback
import app.extensions.loadBackground
import app.location.LocationFailureListener
import app.location.LocationResultCallback
import app.viewmodel.ViewModelFactory
import app.weather.home.viewmodel.fetchCities
import app.weather.home.viewmodel.HomeViewModel
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.vallavel.titan.R
import com.vallavel.titan.TitanApplication
import com.vallavel.titan.core.data.models.LocalCity
import app.ui.binding.PagerLayoutBinding as HomeFragmentBinding
import com.vallavel.titan.scenes.ActivityMain
import javax.inject.Inject
import me.relex.circleindicator.CircleIndicator3

class HomeFragment : Fragment(R.layout.home_fragment), CityRemovedCallback {

    @Inject
    lateinit var factory: ViewModelFactory
    private lateinit var viewModel: HomeViewModel
    private lateinit var binding: HomeFragmentBinding
    /** The location callback registered last; one at a time, and none while paused. */
    private var locationCallback: LocationCallback? = null
    /**
     * Lazy, so it is built on first use after onCreate sets viewModel. Reading it earlier would
     * throw because the lateinit viewModel is not yet set.
     */
    private val cityAdapter : WeatherPageAdapter by lazy {
        WeatherPageAdapter(viewModel.widgets)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        (activity?.application as TitanApplication)
            .component
            .inject(this)
        // factory is set only by the inject call above, so this line must follow it.
        viewModel = ViewModelProvider(this, factory).get(HomeViewModel::class.java)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only the first result is checked, and an empty array from a cancelled request is ignored.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            activity?.let {
                // Goes through the normal request path, which checks the permission again before
                // asking for updates.
                requestLocationPermission(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.let { activity ->
            viewModel.fetchCities {
                viewModel.fetchWeatherData(it)
            }
            requestLocationPermission(activity)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the updates registered in requestLocationPermission. The field keeps the old
        // callback, so the next request removes it again before replacing it.
        locationCallback?.let { LocationServices.getFusedLocationProviderClient(requireActivity()).removeLocationUpdates(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is a fragment field and outlives the view. Without this, each new view would
        // register another indicator observer, and the adapter would keep the old pager's
        // observer.
        cityAdapter.unregisterAdapterDataObserver(binding.indicator.adapterDataObserver)
        binding.pager.adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = HomeFragmentBinding.bind(view)
        // The app bar, toolbar and page background are changed only when the host is ActivityMain.
        val activity = activity as? ActivityMain
        activity?.let {
            it.binding.appBar.run {
                ViewCompat.setElevation(this, context.resources.getInteger(R.integer.card_no_elevation).toFloat())
                background = null
            }

            it.binding.toolbar.run {
                setNavigationIcon(R.drawable.ic_menu)
                setNavigationOnClickListener {
                    fragmentManager?.let {
                        it.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .replace(R.id.main_content, CitiesFragment().also {
                                // Passes this fragment as the callback, so a removal on the cities
                                // screen reaches onCityRemoved.
                                it.removeCallback = this@HomeFragment
                            }).addToBackStack(null).commit()
                    }
                }
            }
        }

        binding.pager.adapter = cityAdapter
         binding.pager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
             override fun onPageSelected(position: Int) {
                 // The code is null when the entry at this position is a Left or the list is
                 // unset, and the null is still formatted into the background path.
                 val code = (viewModel.weatherList.value?.get(position) as? Either.Right)?.value?.current?.weatherCode
                 val url = binding.root.context.resources.getString(R.string.background_path, binding.root.context.getString(R.string.image_base_url), code)
                 activity?.let {
                     it.binding.content.loadBackground(url)
                 }
             }
         })
        binding.indicator.setViewPager(binding.pager)
        cityAdapter.registerAdapterDataObserver(binding.indicator.adapterDataObserver)

        viewModel.weatherList.observe(viewLifecycleOwner) {
            // When there is a Left entry, only the first one is shown
            cityAdapter.setItems(if (it.any { it is Either.Left }) {
                listOf(it.first { it is Either.Left })
            } else {
                it
            })
            cityAdapter.notifyDataSetChanged()

            // The indicator shows only for two or more entries with no Left. One Right, or two
            // Rights plus a Left, hides it.
            if (it.size >= 2 && it.filter { it is Either.Left }.isEmpty()) {
                requireView().findViewById<CircleIndicator3>(R.id.indicator).visibility = View.VISIBLE
                return@observe
            }
            requireView().findViewById<CircleIndicator3>(R.id.indicator).visibility = View.GONE
        }
        activity?.let { activity ->
            val settingsRequest = LocationSettingsRequest.Builder()
                .addLocationRequest(viewModel.locationHelper.createLocationRequest())
                .build()
            // Checks whether the device location settings suit the helper's request; success and
            // failure each go to a listener built with the activity.
            val task = LocationServices.getSettingsClient(activity).checkLocationSettings(settingsRequest)
            task.addOnSuccessListener(LocationResultCallback(activity))
            task.addOnFailureListener(LocationFailureListener(activity))
        }
    }

    override fun onCityRemoved(id: Long) {
        // Removes every entry that matches the id: a Right matches by its timestamp and a Left by
        // its id. && binds tighter than ||, so each type is tested only against its own field.
        viewModel.mutableWeatherList.value = viewModel.mutableWeatherList.value?.filterNot { weather -> (weather is Either.Right && weather.value.timestamp == id || weather is Either.Left && weather.value.id == id) }
    }

    private fun requestLocationPermission(activity: FragmentActivity) {
        val fused = LocationServices.getFusedLocationProviderClient(activity)
        // A null city is ignored; otherwise weather is fetched for that one city alone.
        val locationListener = { it: LocalCity? ->
            it?.let {
                viewModel.fetchWeatherData(listOf(it))
            }
        }
        val callback = object : LocationCallback() {
            // The result is not read. The location comes from locationHelper's stale best fix.
            override fun onLocationResult(result: LocationResult?) {
                viewModel.locationHelper.getBestStaleLocation()?.let {
                    locationListener.invoke(it)
                }
            }
        }
        val fetchLocation = {
            try {
                fused.flushLocations()
                // Replaces the callback of an earlier request, so resumes do not add callbacks.
                locationCallback?.let { fused.removeLocationUpdates(it) }
                locationCallback = callback
                fused.requestLocationUpdates(viewModel.locationHelper.createLocationRequest(), callback, activity.mainLooper)
            } catch (ex: SecurityException) {
                ex.printStackTrace()
                viewModel.locationHelper.getBestStaleLocation()?.let {
                    locationListener.invoke(it)
                }
            }
        }

        // Without fine location permission nothing is requested here; onRequestPermissionsResult
        // calls this method again once a grant arrives.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fetchLocation.invoke()
        }
    }
}
