package com.vallavel.titan.core.data.models

import java.util.Date

/***
 * Represents details captured for a specific locations weather
 */
data class WeatherForecast(
    val location: Location?,
    val current: Current?,
    val forecast: Map<Date, Forecast>?
)
