/*
 * Fetches a forecast for a saved city's query and returns WeatherData or a DisplayError, both
 * stamped with the city's timestamp. After a network check the call runs on the injected
 * dispatcher, and a thrown exception, an absent network or an incomplete body each yields a Left
 * built by createError. On success the forecast keys are converted with getDayOfWeek.
 */
package app.cities.usecase

import app.cache.Either
import app.common.getDayOfWeek
import app.error.DisplayError
import app.factory.repository.DataSource
import app.forecast.model.WeatherData
import app.location.NetworkHandler
import com.vallavel.titan.core.data.models.LocalCity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class WeatherForecastUseCase(private val titanRepo: DataSource, private val networkHandler: NetworkHandler, val dispatcher: CoroutineDispatcher) {

    /**
     * A null message falls back to the generic network error text.
     */
    private fun createError(timeStamp: Long, msg: String?) : DisplayError {
        return DisplayError(timeStamp, msg ?: "Network Error")
    }

    suspend operator fun invoke(localCity: LocalCity): Either<DisplayError, WeatherData> {
        return withContext(dispatcher) {
            if (networkHandler.isNetworkAvailable() == true) {
                val result = kotlin.runCatching {
                    titanRepo.weatherForecast(localCity.query)
                }.getOrElse {
                    // The exception itself is discarded, so the passed null turns into the generic
                    // message.
                    return@withContext Either.Left(createError(localCity.timestamp, null  ))
                }
                val location = result.body()?.location
                val currentWeather = result.body()?.current
                val weatherForecast = result.body()?.forecast
                // All three parts must be present; a null body fails all three, and the raw
                // response message becomes the error.
                return@withContext if(location != null && currentWeather != null && weatherForecast != null){
                    // If two keys map to the same day, mapKeys keeps the later entry.
                    val dayOfWeekForecast = weatherForecast.mapKeys { getDayOfWeek(it.key) }

                    Either.Right(WeatherData(localCity.timestamp, location, currentWeather, dayOfWeekForecast))
                } else {
                    Either.Left(createError(localCity.timestamp, result.raw().message))
                }
            } else {
                return@withContext Either.Left(createError(localCity.timestamp, "Network not available"))
            }

        }

    }


}
