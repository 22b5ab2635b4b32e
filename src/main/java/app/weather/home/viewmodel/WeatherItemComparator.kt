/*
 * Orders weather list items by the key HomeViewModel merges on, which is an error's id or the
 * loaded data's timestamp, compared with compareTimestamps.
 */
package app.weather.home.viewmodel

import app.cache.Either
import app.common.compareTimestamps
import app.error.DisplayError
import app.forecast.model.WeatherData

class WeatherItemComparator<T> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        // The casts throw ClassCastException unless every item is an Either of DisplayError or
        // WeatherData, whatever T is.
        val first = when (val item = o1 as Either<*, *>) {
            is Either.Left -> (item.value as DisplayError).id
            is Either.Right -> (item.value as WeatherData).timestamp
        }

        val second = when (val item = o2 as Either<*, *>) {
            is Either.Left -> (item.value as DisplayError).id
            is Either.Right -> (item.value as WeatherData).timestamp
        }

        return compareTimestamps(first, second)
    }
}
