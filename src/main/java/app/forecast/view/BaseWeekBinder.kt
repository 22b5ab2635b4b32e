/*
 * Gives subclasses one empty hook each for a Left DisplayError result, a Right WeatherData result
 * and a height adjustment, so they override only the hooks they need.
 */
package app.forecast.view

import androidx.viewbinding.ViewBinding
import app.cache.Either
import app.error.DisplayError
import app.forecast.model.WeatherData

abstract class BaseWeekBinder<in Binding : ViewBinding, ViewData : Either<out DisplayError, out WeatherData>> {
    open fun bindFailed(binding: Binding, data: Either.Left<DisplayError>) = Unit
    open fun bindLoaded(binding: Binding, data: Either.Right<WeatherData>) = Unit
    open fun adjustHeight(binding: Binding) = Unit
}
