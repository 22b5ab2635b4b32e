/*
 * Writes today's sunrise into the card's title text and today's sunset into its body text, taking
 * today's entry from the forecast map by getDayOfWeek.
 */
package app.weather.home.bind

import androidx.viewbinding.ViewBinding
import app.cache.Either
import app.common.getDayOfWeek
import app.error.DisplayError
import app.forecast.model.WeatherData
import app.forecast.view.BaseWeekBinder
import app.ui.binding.CardTextBinding
import java.util.Date

class SunTimesBinder : BaseWeekBinder<ViewBinding, Either<DisplayError, WeatherData>>() {

    override fun bindLoaded(binding: ViewBinding, data: Either.Right<WeatherData>) {
        val detailBinding = binding as CardTextBinding
        // With no entry for today, the bind returns early and both texts keep their earlier
        // values.
        val currentForecast = data.value.forecast[getDayOfWeek(Date())] ?: return
        detailBinding.titleText.text = currentForecast.astro.sunrise
        detailBinding.bodyText.text = currentForecast.astro.sunset
    }
}
