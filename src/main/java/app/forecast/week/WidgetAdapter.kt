/*
 * Builds the vertical stack of widget cards for one weather result, keeping only the widgets whose
 * matches accepts that result. Each widget's code serves as the view type. onCreateViewHolder
 * turns the code back into a widget, inflates its layout through one of the inflate functions
 * below and pairs it with a fresh binder. Binding then hands the binding and the result to that
 * binder, choosing the loaded or failed path by the Either side. The data and widget list are
 * fixed for the adapter's life, and WeatherPageAdapter builds a new adapter on each page bind.
 */
package app.forecast.week

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.cache.Either
import app.error.DisplayError
import app.forecast.model.WeatherData
import app.forecast.view.BaseWeekBinder
import app.forecast.view.ForecastViewState
import app.ui.binding.CardDetailBinding
import app.ui.binding.CardImageBinding
import app.ui.binding.CardListBinding
import app.ui.binding.CardTextBinding
import app.ui.binding.DetailBinding
import app.ui.binding.HeaderLayoutBinding
import app.weather.home.bind.ContainerHeightBinder
import app.weather.home.bind.CurrentWeatherBinder
import app.weather.home.bind.ForecastDetailsBinder
import app.weather.home.bind.ForecastListBinder
import app.weather.home.bind.MoonPhaseBinder
import app.weather.home.bind.SunTimesBinder
import com.vallavel.titan.R

class WidgetAdapter(
    private val data: Either<DisplayError, WeatherData>,
    private val widgets: List<ForecastViewState>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        // The filter reruns on every call and must keep agreeing with getItemViewType, since
        // positions index this filtered list; for example, if two of five widgets match, the count
        // is 2.
        return widgets.filter { it.matches(data) }.size
    }

    override fun getItemViewType(position: Int): Int {
        // Position counts only matching widgets: with two matches, position 1 returns the code of
        // the second matching widget in list order, not the code of widgets[1].
        return widgets.filter { it.matches(data) }[position].code
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // Holders that are not WidgetHolder are left untouched, and onCreateViewHolder only
        // creates WidgetHolder subclasses.
        when (holder) {
            is WidgetHolder<*, *> -> {
                val binding = holder.binding
                // The star-projected holder is cast so the binder will accept the binding. Which
                // binding type goes with which binder is fixed by each holder subclass below.
                val binder = holder.viewHelper as BaseWeekBinder<ViewBinding, Either<DisplayError, WeatherData>>
                // A Right result goes to bindLoaded and a Left result goes to bindFailed. The same
                // data is bound at every position, and only the binder differs.
                when (data) {
                    is Either.Right -> {
                        binder.bindLoaded(binding, data)
                    }
                    is Either.Left -> {
                        binder.bindFailed(binding, data)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Maps the view type code back to its widget
        val widget = when (viewType) {
            // Codes 0 to 5 are the only accepted view types, and any other code from
            // getItemViewType throws here, so a new widget needs a branch in both when blocks.
            0 -> ForecastViewState.ErrorWidgetState
            1 -> ForecastViewState.CurrentWeatherState
            2 -> ForecastViewState.WeekWeatherState
            3 -> ForecastViewState.SunWeatherState
            4 -> ForecastViewState.MoonWeatherState
            5 -> ForecastViewState.DetailWeatherState
            else -> throw IllegalArgumentException("Unknown widget type")
        }
        // Each widget has its own holder class, which inflates the matching layout and creates a
        // new binder, so no binder is shared between holders.
        return when (widget) {
            ForecastViewState.ErrorWidgetState -> {
                ErrorWidgetHolder(layoutInflater, parent)
            }
            ForecastViewState.CurrentWeatherState -> {
                CurrentWeatherHolder(layoutInflater, parent)
            }
            ForecastViewState.WeekWeatherState -> {
                WeekWeatherHolder(layoutInflater, parent)
            }
            ForecastViewState.SunWeatherState -> {
                SunWeatherHolder(layoutInflater, parent)
            }
            ForecastViewState.MoonWeatherState -> {
                MoonWeatherHolder(layoutInflater, parent)
            }
            ForecastViewState.DetailWeatherState -> {
                DetailWeatherHolder(layoutInflater, parent)
            }
        }
    }

    /**
     * Holds one inflated binding and the binder that fills it. The bound on ViewHelper ties the
     * binder to this exact Binding type, and onBindViewHolder reads both fields.
     */
    open inner class WidgetHolder<Binding : ViewBinding, ViewHelper : BaseWeekBinder<Binding, Either<DisplayError, WeatherData>>>(
        val binding: Binding,
        val viewHelper: ViewHelper
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * adjustHeight runs once, when the holder is built and before its first onBindViewHolder.
         * It is not called again when the holder is recycled.
         */
        init {
            viewHelper.adjustHeight(binding)
        }
    }

    /**
     * Each subclass below only fixes the binding type and binder for one widget, passing the
     * matching inflate function's result to WidgetHolder.
     */
    inner class ErrorWidgetHolder(inflater: LayoutInflater, parent: ViewGroup) :
        WidgetHolder<HeaderLayoutBinding, ContainerHeightBinder>(
            inflateErrorWidget(inflater, parent), ContainerHeightBinder()
        )

    inner class CurrentWeatherHolder(inflater: LayoutInflater, parent: ViewGroup) :
        WidgetHolder<DetailBinding, CurrentWeatherBinder>(
            inflateCurrentWeather(inflater, parent), CurrentWeatherBinder()
        )

    inner class WeekWeatherHolder(inflater: LayoutInflater, parent: ViewGroup) :
        WidgetHolder<CardListBinding, ForecastListBinder>(
            inflateWeekWeather(inflater, parent), ForecastListBinder()
        )

    inner class SunWeatherHolder(inflater: LayoutInflater, parent: ViewGroup) :
        WidgetHolder<CardTextBinding, SunTimesBinder>(
            inflateSunWeather(inflater, parent), SunTimesBinder()
        )

    inner class MoonWeatherHolder(inflater: LayoutInflater, parent: ViewGroup) :
        WidgetHolder<CardImageBinding, MoonPhaseBinder>(
            inflateMoonWeather(inflater, parent), MoonPhaseBinder()
        )

    inner class DetailWeatherHolder(inflater: LayoutInflater, parent: ViewGroup) :
        WidgetHolder<CardDetailBinding, ForecastDetailsBinder>(
            inflateDetailWeather(inflater, parent), ForecastDetailsBinder()
        )
}

/**
 * Looks up a child by id and throws a NullPointerException naming the resource when that child is
 * absent, so a layout missing an expected view fails while its holder is being built.
 */
fun <T : View> View.findRequired(id: Int): T {
    return findViewById<T>(id)
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}

/**
 * Each inflate function casts the layout root to the binding's root type and passes the looked-up
 * children in the binding constructor's parameter order. A different root type throws
 * ClassCastException.
 */
private fun inflateErrorWidget(layoutInflater: LayoutInflater, parent: ViewGroup): HeaderLayoutBinding {
    val view = layoutInflater.inflate(R.layout.network_error_view, parent, false)
    return HeaderLayoutBinding(
        view as ConstraintLayout,
        view.findRequired(R.id.error_icon),
        view.findRequired(R.id.error_text),
        view.findRequired(R.id.guideline)
    )
}

private fun inflateCurrentWeather(layoutInflater: LayoutInflater, parent: ViewGroup): DetailBinding {
    val view = layoutInflater.inflate(R.layout.weather_current, parent, false)
    // The inflated root is passed a second time as the sixth argument, in addition to being the
    // first.
    return DetailBinding(
        view as ConstraintLayout,
        view.findRequired(R.id.city_name),
        view.findRequired(R.id.current_condition),
        view.findRequired(R.id.current_temperature),
        view.findRequired(R.id.degree_symbol),
        view,
        view.findRequired(R.id.humidity),
        view.findRequired(R.id.humidity_value),
        view.findRequired(R.id.now_text),
        view.findRequired(R.id.visibility),
        view.findRequired(R.id.visibility_value),
        view.findRequired(R.id.wind_speed),
        view.findRequired(R.id.wind_speed_value)
    )
}

private fun inflateWeekWeather(layoutInflater: LayoutInflater, parent: ViewGroup): CardListBinding {
    val view = layoutInflater.inflate(R.layout.weather_week, parent, false)
    // The root must be a CardView here, unlike the ConstraintLayout roots of the error and
    // current-weather layouts.
    return CardListBinding(
        view as CardView,
        view.findRequired(R.id.max_temp),
        view.findRequired(R.id.min_temp),
        view.findRequired(R.id.recycler),
        view.findRequired(R.id.separator),
        view.findRequired(R.id.week_title)
    )
}

private fun inflateSunWeather(layoutInflater: LayoutInflater, parent: ViewGroup): CardTextBinding {
    val view = layoutInflater.inflate(R.layout.weather_sun, parent, false)
    return CardTextBinding(
        view as CardView,
        view.findRequired(R.id.sun_separator),
        view.findRequired(R.id.sun_title),
        view.findRequired(R.id.sunrise_icon),
        view.findRequired(R.id.sunrise_text),
        view.findRequired(R.id.sunrise_time),
        view.findRequired(R.id.sunset_icon),
        view.findRequired(R.id.sunset_text),
        view.findRequired(R.id.sunset_time)
    )
}

private fun inflateMoonWeather(layoutInflater: LayoutInflater, parent: ViewGroup): CardImageBinding {
    val view = layoutInflater.inflate(R.layout.weather_moon, parent, false)
    return CardImageBinding(
        view as CardView,
        view.findRequired(R.id.moon),
        view.findRequired(R.id.moon_phase_text),
        view.findRequired(R.id.moon_separator),
        view.findRequired(R.id.moon_title)
    )
}

private fun inflateDetailWeather(layoutInflater: LayoutInflater, parent: ViewGroup): CardDetailBinding {
    // Twelve children are looked up, and each must exist in weather_detail or findRequired throws.
    val view = layoutInflater.inflate(R.layout.weather_detail, parent, false)
    return CardDetailBinding(
        view as CardView,
        view.findRequired(R.id.cloud_text),
        view.findRequired(R.id.cloud_value),
        view.findRequired(R.id.details_separator),
        view.findRequired(R.id.details_title),
        view.findRequired(R.id.highest_temp_text),
        view.findRequired(R.id.highest_temp_value),
        view.findRequired(R.id.lowest_temp_text),
        view.findRequired(R.id.lowest_temp_value),
        view.findRequired(R.id.precipitation_text),
        view.findRequired(R.id.precipitation_value),
        view.findRequired(R.id.uv_text),
        view.findRequired(R.id.uv_value),
    )
}
