/*
 * Holds the home screen's per-city weather results and the fixed order of widget states.
 * fetchWeatherData sends one forecast request per city in parallel. It keys the results by error
 * id or data timestamp, lets new results replace old ones with the same key, sorts them with
 * WeatherItemComparator and publishes them through weatherList.
 */
package app.weather.home.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.cache.Either
import app.cities.usecase.ReadCitiesUseCase
import app.cities.usecase.WeatherForecastUseCase
import app.error.DisplayError
import app.forecast.model.WeatherData
import app.forecast.view.ForecastViewState
import app.location.LocationHelper
import com.vallavel.titan.core.data.models.LocalCity
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel(
    application: Application,
    val locationHelper: LocationHelper,
    val readCitiesUseCase: ReadCitiesUseCase,
    private val weatherForecastUseCase: WeatherForecastUseCase,
) : AndroidViewModel(application) {

    /**
     * It is public and mutable; weatherList is the read-only view of the same LiveData.
     */
    val mutableWeatherList = MutableLiveData<List<Either<DisplayError, WeatherData>>>()

    val weatherList: LiveData<List<Either<DisplayError, WeatherData>>> = mutableWeatherList

    val widgets = listOf(
        ForecastViewState.ErrorWidgetState,
        ForecastViewState.CurrentWeatherState,
        ForecastViewState.WeekWeatherState,
        ForecastViewState.SunWeatherState,
        ForecastViewState.MoonWeatherState,
        ForecastViewState.DetailWeatherState
    )

    /**
     * A null list gives an empty map. Because associateBy keeps the last item for each key, items
     * that share an id or timestamp collapse into one.
     */
    private fun toWeatherMap(data: List<Either<DisplayError, WeatherData>>?): Map<Long, Either<DisplayError, WeatherData>> {
        return data?.associateBy {
            when (it) {
                is Either.Left -> it.value.id
                is Either.Right -> it.value.timestamp
            }
        } ?: emptyMap()
    }

    /**
     * Fetch weather data for each city and merge it into the weather list
     */

    fun fetchWeatherData(locations: List<LocalCity>): Job {
        return viewModelScope.launch {
            val deferredRequests = locations.map {
                async {
                    // Each request runs on the use case's dispatcher, while async lets all cities
                    // proceed at once.
                    withContext(weatherForecastUseCase.dispatcher) {
                        weatherForecastUseCase(it)
                    }
                }
            }

            // If any request throws, awaitAll rethrows, the launched job fails and the list is not
            // updated.
            val cityWeatherList = deferredRequests.awaitAll()

            val newCityWeatherMap = toWeatherMap(cityWeatherList)
            val existingWeatherMap = toWeatherMap(mutableWeatherList.value)

            // On a key clash the right-hand map wins, so a fresh result keyed 5 replaces the
            // stored one keyed 5.
            val combinedData = (existingWeatherMap + newCityWeatherMap).values.sortedWith(
                WeatherItemComparator()
            )

            // Setting value must happen on the main thread, which viewModelScope's launch
            // provides.
            mutableWeatherList.value = combinedData
        }
    }
}
