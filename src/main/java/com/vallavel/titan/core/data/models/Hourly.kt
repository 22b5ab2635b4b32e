/*
 * Holds one hourly forecast entry that Gson fills from JSON, one element of the hourly list in
 * Forecast.
 */
package com.vallavel.titan.core.data.models

import com.google.gson.annotations.SerializedName

/**
 * Properties marked with SerializedName read snake_case JSON keys such as wind_speed, while the
 * rest must match their JSON key exactly, so renaming them breaks parsing. Icons and descriptions
 * arrive as JSON arrays, so they are lists.
 */
data class Hourly (
    val time: Long,
    val temperature: Long,
    @SerializedName("wind_speed")
    val windSpeed: Long,
    @SerializedName("wind_degree")
    val windDegree: Long,
    @SerializedName("wind_dir")
    val windDir: String,
    @SerializedName("weather_code")
    val weatherCode: Long,
    @SerializedName("weather_icons")
    val weatherIcons: List<String>,
    @SerializedName("weather_descriptions")
    val weatherDescriptions: List<String>,
    val precip: Double,
    val humidity: Long,
    val visibility: Long,
    val pressure: Long,
    val cloudcover: Long,
    val heatindex: Long,
    val dewpoint: Long,
    val windchill: Long,
    val windgust: Long,
    val feelslike: Long,
    val chanceofrain: Long,
    val chanceofremdry: Long,
    val chanceofwindy: Long,
    val chanceofovercast: Long,
    val chanceofsunshine: Long,
    val chanceoffrost: Long,
    val chanceofhightemp: Long,
    val chanceoffog: Long,
    val chanceofsnow: Long,
    val chanceofthunder: Long,
    @SerializedName("uv_index")
    val uvIndex: Long
)
