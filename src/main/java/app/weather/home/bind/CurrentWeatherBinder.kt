/*
 * Fills the current-conditions layout from a loaded weather item and sizes it to the screen.
 * bindLoaded writes the location name, a description looked up by weather code, and the
 * temperature, humidity, visibility and wind speed, each formatted through string resources.
 * adjustHeight sets the root's layout height to the screen height.
 */
package app.weather.home.bind

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.cache.Either
import app.common.getScreenHeight
import app.error.DisplayError
import app.forecast.model.WeatherData
import app.forecast.view.BaseWeekBinder
import app.location.IconLoader
import app.ui.binding.DetailBinding
import com.vallavel.titan.R

class CurrentWeatherBinder : BaseWeekBinder<ViewBinding, Either<DisplayError, WeatherData>>() {

    override fun bindLoaded(binding: ViewBinding, data: Either.Right<WeatherData>) {
        val detailBinding = binding as DetailBinding
        val weatherData = data.value
        val location = weatherData.location
        val current = weatherData.current

        val context = detailBinding.root.context

        detailBinding.nameText.text = location.name
        // Shows an empty string when IconLoader finds nothing for the weather code or the result
        // has no description.
        detailBinding.priceText.text = IconLoader.getIcon(
            detailBinding.root.context, current.weatherCode
        )?.description?.krd ?: ""

        detailBinding.ratingText.text = current.temperature.toString()
        detailBinding.dateText.text = context.getString(R.string.percent, current.humidity)
        // Visibility and wind speed share the same quantity format, so they differ only by the
        // view they land in.
        detailBinding.descriptionText.text = context.getString(R.string.quantity, current.visibility)
        detailBinding.footerText.text = context.getString(R.string.quantity, current.windSpeed)
    }

    override fun adjustHeight(binding: ViewBinding) {
        val detailBinding = binding as DetailBinding
        val layoutParams = detailBinding.root.layoutParams as ViewGroup.LayoutParams
        layoutParams.height = getScreenHeight(detailBinding.root.context)
    }
}
