/*
 * Bundles a timestamp, a Location, a Current value and one Forecast per DayOfWeek into a single
 * read-only holder.
 */
package app.forecast.model

import com.vallavel.titan.core.data.models.Current
import com.vallavel.titan.core.data.models.DayOfWeek
import com.vallavel.titan.core.data.models.Forecast
import com.vallavel.titan.core.data.models.Location

class WeatherData(
    val timestamp: Long,
    val location: Location,
    val current: Current,
    val forecast: Map<DayOfWeek, Forecast>
)
