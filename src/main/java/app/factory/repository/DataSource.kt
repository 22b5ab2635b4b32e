/*
 * Fetches forecasts from the service and remembers each successful answer that has a forecast;
 * when a request throws an IO error, it answers from that memory instead.
 */
package app.factory.repository

import app.cache.WeatherForecastCache
import com.vallavel.titan.core.data.models.WeatherForecast
import retrofit2.Response
import java.io.IOException

/**
 * The repository: the weather service, and its last good forecast per query when a request throws.
 */
class DataSource(val apiClient: CacheStore, private val cache: WeatherForecastCache) {

    suspend fun weatherForecast(query: String): Response<WeatherForecast> =
        try {
            apiClient.weatherForecast(query).also {
                // Unsuccessful responses, or ones without a forecast, are returned as they are but
                // never stored.
                if (it.isSuccessful && it.body()?.forecast != null) {
                    cache[query] = it
                }
            }
        } catch (ex: IOException) {
            // If nothing is stored for this query, the original IO error is rethrown.
            cache[query] ?: throw ex
        }
}
