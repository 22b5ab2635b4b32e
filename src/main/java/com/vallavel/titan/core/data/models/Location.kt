/*
 * Place details for a WeatherForecast; coordinates and local time are kept as plain strings.
 */
package com.vallavel.titan.core.data.models

data class Location(
    val name: String,
    val country: String,
    val region: String,
    val lat: String,
    val lon: String,
    val localtime: String,
)
