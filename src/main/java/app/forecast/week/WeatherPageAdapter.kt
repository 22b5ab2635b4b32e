/*
 * Shows one scrollable page per entry in a list of loaded or failed weather results, each page
 * holding its own inner RecyclerView of widgets. setItems replaces the whole list and rebinds
 * every page. Binding a page hands its result and the shared widget list to a new WidgetAdapter.
 */
package app.forecast.week

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache.Either
import app.error.DisplayError
import app.forecast.model.WeatherData
import app.forecast.view.ForecastItemDecoration
import app.forecast.view.ForecastViewState
import app.ui.binding.ScrollListBinding
import com.vallavel.titan.R

class WeatherPageAdapter(
    private val widgets: List<ForecastViewState>
) : RecyclerView.Adapter<WeatherPageAdapter.WeatherPageHolder>() {
    private var items: List<Either<DisplayError, WeatherData>> = emptyList()

    override fun onBindViewHolder(holder: WeatherPageHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeatherPageHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.weather_page, parent, false)
        val list = view.findRequired<RecyclerView>(R.id.recycler)
        // The layout root must be a NestedScrollView or this cast throws, and findRequired throws
        // if the inner list is missing.
        val binding = ScrollListBinding(view as NestedScrollView, list)
        return WeatherPageHolder(binding)
    }

    fun setItems(items: List<Either<DisplayError, WeatherData>>) {
        this.items = items
        notifyDataSetChanged()
    }

    inner class WeatherPageHolder(val binding: ScrollListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Either<DisplayError, WeatherData>) {
            // A fresh layout manager and adapter are set on every bind, so a recycled page never
            // keeps the previous page's result.
            binding.list.layoutManager = LinearLayoutManager(binding.list.context)
            binding.list.adapter = WidgetAdapter(item, widgets)
            // Decorations stay on a recycled list, so this count check stops a second
            // ForecastItemDecoration from being added on each bind.
            if (binding.list.itemDecorationCount == 0) {
                binding.list.addItemDecoration(
                    ForecastItemDecoration()
                )
            }
        }
    }

}
