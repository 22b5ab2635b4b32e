/*
 * Shows today's moon phase caption and image on the image card. It looks the phase up in
 * IconLoader's shared moonPhases map, which loadJson fills from moon.json whenever the map is
 * empty.
 */
package app.weather.home.bind

import androidx.viewbinding.ViewBinding
import app.cache.Either
import app.common.getDayOfWeek
import app.common.loadImage
import app.error.DisplayError
import app.forecast.model.WeatherData
import app.forecast.view.BaseWeekBinder
import app.location.IconLoader
import app.ui.binding.CardImageBinding
import com.vallavel.titan.R
import java.util.Date
import java.util.Locale

class MoonPhaseBinder : BaseWeekBinder<ViewBinding, Either<DisplayError, WeatherData>>() {

    override fun bindLoaded(binding: ViewBinding, data: Either.Right<WeatherData>) {
        val detailBinding = binding as CardImageBinding
        val context = detailBinding.root.context
        val currentForecast = data.value.forecast[getDayOfWeek(Date())] ?: return
        val moonPhase = currentForecast.astro.moonPhase
        // Moon phase descriptions are loaded lazily on first use
        if (IconLoader.moonPhases.isEmpty()) {
            IconLoader.moonPhases = IconLoader.loadJson("moon.json", context)
        }
        // The key is the phase in lowercase with spaces turned into underscores, so "Waxing
        // Crescent" becomes waxing_crescent; a phase with no entry ends the bind and leaves the
        // views unchanged.
        val icon = IconLoader.moonPhases[
            moonPhase?.lowercase(Locale.ROOT)?.replace(
                " ", "_"
            )
        ] ?: return
        detailBinding.captionText.text = icon.description.krd
        // The image URL comes from the moon_path format, filled with the base URL string and the
        // entry's icon value.
        detailBinding.image.loadImage(
            context.resources.getString(
                R.string.moon_path,
                context.getString(R.string.image_base_url),
                icon.icon
            )
        )
    }
}
