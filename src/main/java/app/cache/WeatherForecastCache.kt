/*
 * Keeps one forecast response per query string, stored after good fetches and read back when a
 * later fetch of that query throws.
 */
package app.cache

import com.vallavel.titan.core.data.models.WeatherForecast
import retrofit2.Response
import java.util.concurrent.ConcurrentHashMap

/**
 * The last good forecast answer per query, kept in memory for when a later request throws.
 */
class WeatherForecastCache {
    /**
     * A concurrent map, so reads and writes from different threads need no locking; setting a
     * query that is already held replaces its response.
     */
    private val forecasts = ConcurrentHashMap<String, Response<WeatherForecast>>()

    operator fun get(query: String): Response<WeatherForecast>? = forecasts[query]

    operator fun set(query: String, response: Response<WeatherForecast>) {
        forecasts[query] = response
    }
}
