/*
 * Holds the app's object graph on the Application. Providers wrap the IO dispatcher, the city
 * store, connectivity checks and the lazily built Retrofit service. The factories combine these
 * into use cases, and one view model factory over them is handed to each fragment through inject.
 * The forecast cache is a single instance shared by every repository provider.
 */
package com.vallavel.titan

import android.app.Application
import app.cache.WeatherForecastCache
import app.cities.CitiesFragment
import app.cities.usecase.AdapterFactory
import app.cities.usecase.ControllerFactory
import app.cities.usecase.ListenerFactory
import app.cities.usecase.PresenterFactory
import app.cities.usecase.ScreenFactory
import app.factory.repository.ApiClient
import app.factory.repository.CacheStore
import app.factory.repository.RepositoryFactory
import app.forecast.week.HomeFragment
import app.location.LocationHelper
import app.location.NetworkHandler
import app.search.ui.SearchFragment
import app.viewmodel.ViewModelFactory
import com.google.gson.GsonBuilder
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class TitanApplication : Application() {
    /**
     * lazy builds the graph once, on first access, when the Application already exists as a
     * context.
     */
    val component: AppComponent by lazy { AppComponent(this) }
}

/**
 * The app's object graph, built through the use case and repository factories.
 */
class AppComponent(application: Application) {
    /**
     * Every factory below gets its dispatcher from this one provider.
     */
    private val dispatcher = Provider<CoroutineDispatcher> { Dispatchers.IO }
    /**
     * Each get makes a new ApiClient; they all read and write the same preferences file.
     */
    private val store = Provider { ApiClient() }
    private val networkHandler = Provider { NetworkHandler(application) }
    /**
     * Built on first use. Dates in answers parse with the yyyy-MM-dd pattern, and the base URL
     * comes from a string resource.
     */
    private val weatherService: CacheStore by lazy {
        Retrofit.Builder()
            .baseUrl(application.getString(R.string.weather_service_url))
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setDateFormat("yyyy-MM-dd").create()))
            .build()
            .create(CacheStore::class.java)
    }
    /**
     * One cache for the whole app, so a thrown request can fall back to any earlier good answer
     * for its query.
     */
    private val cache = WeatherForecastCache()
    val repository = RepositoryFactory(Provider { weatherService }, Provider { cache })
    /**
     * City reading and writing share the same store provider and dispatcher.
     */
    private val readCities = ListenerFactory(store, dispatcher)
    private val writeCities = AdapterFactory(store, dispatcher)

    /**
     * One factory instance serves all three fragments.
     */
    private val factory = ViewModelFactory(
        application,
        Provider { LocationHelper(application) },
        readCities.typed(),
        PresenterFactory(writeCities.typed(), readCities.typed(), dispatcher).typed(),
        ControllerFactory(repository.typed(), networkHandler, dispatcher).typed(),
        app.cities.usecase.ViewModelFactory(repository.typed(), networkHandler, dispatcher).typed(),
        ScreenFactory(writeCities.typed(), readCities.typed(), dispatcher).typed()
    )

    /**
     * The fragment's view models can only be built after this sets its factory field.
     */
    fun inject(fragment: HomeFragment) {
        fragment.factory = factory
    }

    fun inject(fragment: CitiesFragment) {
        fragment.factory = factory
    }

    fun inject(fragment: SearchFragment) {
        fragment.factory = factory
    }
}

/**
 * The factories are raw providers; each hands on what its caller expects.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> Provider<*>.typed(): Provider<T> = Provider { get() as T }
