/*
 * Builds view models by exact class. Each branch calls its providers only when that view model is
 * requested, so nothing is built for screens that never ask. Home gets the location helper, city
 * reading and forecasts; cities gets reading and deleting; search gets autocomplete and distinct
 * writing. Any other class throws.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cities.usecase.AutoCompleteUseCase
import app.cities.usecase.DeleteCityUseCase
import app.cities.usecase.DistinctWriteCitiesUseCase
import app.cities.usecase.ReadCitiesUseCase
import app.cities.usecase.WeatherForecastUseCase
import app.cities.viewmodel.CitiesViewModel
import app.location.LocationHelper
import app.search.viewmodel.SearchViewModel
import app.weather.home.viewmodel.HomeViewModel
import javax.inject.Provider

/**
 * Creates the app's three view models from the use cases that the providers build.
 */
class ViewModelFactory(
    private val application: Application,
    private val locationHelper: Provider<LocationHelper>,
    private val readCitiesUseCase: Provider<ReadCitiesUseCase>,
    private val deleteCityUseCase: Provider<DeleteCityUseCase>,
    private val weatherForecastUseCase: Provider<WeatherForecastUseCase>,
    private val autoCompleteUseCase: Provider<AutoCompleteUseCase>,
    private val distinctWriteCitiesUseCase: Provider<DistinctWriteCitiesUseCase>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        HomeViewModel::class.java ->
            HomeViewModel(application, locationHelper.get(), readCitiesUseCase.get(), weatherForecastUseCase.get())
        CitiesViewModel::class.java ->
            CitiesViewModel(application, readCitiesUseCase.get(), deleteCityUseCase.get())
        SearchViewModel::class.java ->
            SearchViewModel(application, autoCompleteUseCase.get(), distinctWriteCitiesUseCase.get())
        else -> throw IllegalArgumentException("Unknown view model: " + modelClass.name)
    } as T
}
