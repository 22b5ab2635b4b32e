/*
 * Shows one list row per forecast entry in a RecyclerView. Each row is inflated from
 * weather_week_item, and its four child views are checked and wrapped in a binding held by
 * WeekViewHolder. onBindViewHolder later writes the day, temperatures and icon into that binding.
 * A row's day comes from sorting the map's keys and indexing by adapter position, so rows follow
 * the keys' sort order rather than the map's iteration order.
 */
package app.forecast.week

import android.graphics.drawable.PictureDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.location.IconLoader
import app.svg.SvgRequestListener
import app.ui.binding.ImageTextBinding as WeatherWeekItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.vallavel.titan.R
import com.vallavel.titan.core.data.models.DayOfWeek
import com.vallavel.titan.core.data.models.Forecast

class WeekForecastAdapter(private val forecasts: Map<DayOfWeek, Forecast>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.weather_week_item, parent, false)
        // missingId is set to each id just before that id is looked up, so when a lookup fails it
        // still holds the id that failed.
        var missingId = R.id.condition_icon
        val conditionIcon = view.findViewById<ImageView>(R.id.condition_icon)
        if (conditionIcon != null) {
            missingId = R.id.max_temp
            val maxTemp = view.findViewById<AppCompatTextView>(R.id.max_temp)
            if (maxTemp != null) {
                missingId = R.id.min_temp
                val minTemp = view.findViewById<AppCompatTextView>(R.id.min_temp)
                if (minTemp != null) {
                    missingId = R.id.week_day
                    val weekDay = view.findViewById<AppCompatTextView>(R.id.week_day)
                    if (weekDay != null) {
                        // The cast throws ClassCastException unless the inflated root view is a
                        // ConstraintLayout.
                        val binding = WeatherWeekItemBinding(
                            view as ConstraintLayout,
                            conditionIcon,
                            maxTemp,
                            minTemp,
                            weekDay
                        )
                        return WeekViewHolder(binding)
                    }
                }
            }
        }
        // Reports the first child view the layout lacks
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * One row per map entry keeps every adapter position a valid index into the sorted key list
     * built in onBindViewHolder.
     */
    override fun getItemCount(): Int = forecasts.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder returns only WeekViewHolder instances.
        with((holder as WeekViewHolder).binding) {
            // Positions follow the day numbers the map holds: with only Friday and Sunday,
            // position 0 is Friday and position 1 Sunday.
            val day = forecasts.keys.sorted()[position]
            val forecast = forecasts[day]
            if (forecast != null) {
                footerText.text = day.value
                with(root.context) {
                    subtitleText.text = getString(R.string.degrees, forecast.mintemp)
                    titleText.text = getString(R.string.degrees, forecast.maxtemp)
                    // The icon comes from the first hourly entry's weather code. With no hourly
                    // entries, null is passed to getIcon, and the resulting icon name is formatted
                    // into icon_path together with image_base_url.
                    val path = IconLoader.getIcon(this, forecast.hourly.firstOrNull()?.weatherCode).let {
                        resources.getString(
                            R.string.icon_path,
                            getString(R.string.image_base_url),
                            it?.icon
                        )
                    }
                    // Scales the icon down to fit the view, never up.
                    val options = RequestOptions().optionalCenterInside()
                    // Glide decodes the download as a PictureDrawable, applies the centre-inside
                    // options and has SvgRequestListener attached before loading into the image
                    // view.
                    Glide.with(image)
                        .`as`(PictureDrawable::class.java)
                        .apply(options)
                        .listener(SvgRequestListener())
                        .load(path)
                        .into(image)
                }
            }
        }
    }

    inner class WeekViewHolder(val binding: WeatherWeekItemBinding)
        : RecyclerView.ViewHolder(binding.root)
}
