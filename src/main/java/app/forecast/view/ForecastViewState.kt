package app.forecast.view

import app.cache.Either
import app.error.DisplayError
import app.forecast.model.WeatherData

/**
 * Each state carries a distinct code, and SuccessState uses 0.
 */
sealed class ForecastViewState(val code: Int) {
    open fun matches(data: Either<DisplayError, WeatherData>) = data is Either.Right

    object LoadingState : ForecastViewState(1)

    object EmptyState : ForecastViewState(2)

    object RetryState : ForecastViewState(3)

    object ErrorState : ForecastViewState(4)

    object IdleState : ForecastViewState(5)

    object SuccessState : ForecastViewState(0) {
        /**
         * Inverts the default: SuccessState matches Left, while every other state matches Right.
         */
        override fun matches(data: Either<DisplayError, WeatherData>) = data is Either.Left
    }
}
