package com.vallavel.titan.core.data.models

import com.google.gson.annotations.SerializedName

/**
 * Current conditions; JSON names as in Hourly.
 */
data class Current(
    @SerializedName("weather_code")
    val weatherCode: Long,
    val temperature: Long,
    val humidity: Long,
    val visibility: Long,
    @SerializedName("wind_speed")
    val windSpeed: Long,
    val precip: Double,
    @SerializedName("uv_index")
    val uvIndex: Long,
    val cloudcover: Long
)
