/*
 * Handles a failed weather item by setting the header layout's root height to the screen height,
 * so the error view fills the screen.
 */
package app.weather.home.bind

import androidx.viewbinding.ViewBinding
import app.cache.Either
import app.common.getScreenHeight
import app.error.DisplayError
import app.forecast.model.WeatherData
import app.forecast.view.BaseWeekBinder
import app.ui.binding.HeaderLayoutBinding

class ContainerHeightBinder : BaseWeekBinder<ViewBinding, Either<DisplayError, WeatherData>>() {

    override fun bindFailed(binding: ViewBinding, data: Either.Left<DisplayError>) {
        // The binding must be a HeaderLayoutBinding; any other type throws ClassCastException.
        val detailBinding = binding as HeaderLayoutBinding
        val layoutParams = detailBinding.root.layoutParams
        layoutParams.height = getScreenHeight(detailBinding.root.context)
    }
}
