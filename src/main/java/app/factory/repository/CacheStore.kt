/*
 * Retrofit interface with two GET endpoints, each sending the query as a URL parameter and
 * returning the raw response for callers to check.
 */
package app.factory.repository

import com.vallavel.titan.core.data.models.AutoCompleteResult
import com.vallavel.titan.core.data.models.WeatherForecast
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The weather service.
 */
interface CacheStore {

    @GET("autocomplete")
    suspend fun autoComplete(@Query("query") query: String): Response<AutoCompleteResult>

    @GET("forecast")
    suspend fun weatherForecast(@Query("query") query: String): Response<WeatherForecast>
}
