/*
 * Shows the week forecast as a vertical list by giving the card's list a LinearLayoutManager and a
 * WeekForecastAdapter over the whole forecast map.
 */
package app.weather.home.bind

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.cache.Either
import app.error.DisplayError
import app.forecast.model.WeatherData
import app.forecast.view.BaseWeekBinder
import app.forecast.week.WeekForecastAdapter
import app.ui.binding.CardListBinding

class ForecastListBinder : BaseWeekBinder<ViewBinding, Either<DisplayError, WeatherData>>() {

    override fun bindLoaded(binding: ViewBinding, data: Either.Right<WeatherData>) {
        val detailBinding = binding as CardListBinding
        val forecast = data.value.forecast

        with(detailBinding.list) {
            // Every bind creates a new layout manager and adapter, replacing the ones set before.
            layoutManager = LinearLayoutManager(context)
            adapter = WeekForecastAdapter(forecast)
        }
    }
}
