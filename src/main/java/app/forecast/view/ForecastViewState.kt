package app.forecast.view

import app.cache.Either
import app.error.DisplayError
import app.forecast.model.WeatherData

/**
 * Each state carries a distinct code, and ErrorWidgetState uses 0.
 */
sealed class ForecastViewState(val code: Int) {
    open fun matches(data: Either<DisplayError, WeatherData>) = data is Either.Right

    object CurrentWeatherState : ForecastViewState(1)

    object WeekWeatherState : ForecastViewState(2)

    object SunWeatherState : ForecastViewState(3)

    object MoonWeatherState : ForecastViewState(4)

    object DetailWeatherState : ForecastViewState(5)

    object ErrorWidgetState : ForecastViewState(0) {
        /**
         * Inverts the default: this state matches Left, while every other state matches Right.
         */
        override fun matches(data: Either<DisplayError, WeatherData>) = data is Either.Left
    }
}
