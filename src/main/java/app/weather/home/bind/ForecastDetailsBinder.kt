/*
 * Fills the details card with today's maximum and minimum temperatures from the forecast map, plus
 * the current precipitation, UV index and cloud cover.
 */
package app.weather.home.bind

import androidx.viewbinding.ViewBinding
import app.cache.Either
import app.common.getDayOfWeek
import app.error.DisplayError
import app.forecast.model.WeatherData
import app.forecast.view.BaseWeekBinder
import app.ui.binding.CardDetailBinding
import com.vallavel.titan.R
import java.util.Date

class ForecastDetailsBinder : BaseWeekBinder<ViewBinding, Either<DisplayError, WeatherData>>() {

    override fun bindLoaded(binding: ViewBinding, data: Either.Right<WeatherData>) {
        val detailBinding = binding as CardDetailBinding

        // The forecast map is keyed by getDayOfWeek of the current date; with no entry for today,
        // nothing is bound and the views keep their earlier text.
        val today = data.value.forecast[getDayOfWeek(Date())] ?: return
        val weatherData = data.value

        val context = detailBinding.root.context

        detailBinding.subtitleText.text =
            context.getString(R.string.degrees, today.maxtemp)

        detailBinding.detailText.text =
            context.getString(R.string.degrees, today.mintemp)

        // toInt converts precip before it is formatted as a percent, so a fractional value such as
        // 2.9 is truncated to 2.
        detailBinding.valueText.text =
            context.getString(R.string.percent, weatherData.current.precip.toInt())

        detailBinding.footerText.text = weatherData.current.uvIndex.toString()

        detailBinding.titleText.text =
            context.getString(R.string.percent, weatherData.current.cloudcover)
    }
}
