/*
 * Shows a list of LocalCity values as rows, each with the city name over a formatted region and
 * country line. submitCities replaces the whole list and redraws every row. Each bound row gets
 * its own CityClickListener, which reads the adapter's listener through the holder only when a tap
 * happens, so a listener set after binding still receives the clicks.
 */
package app.search.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TwoTextBinding as SearchFragmentItemBinding
import com.vallavel.titan.R
import com.vallavel.titan.core.data.models.LocalCity

class CityAdapter : RecyclerView.Adapter<CityAdapter.CityViewHolder>() {
    interface OnCityClickListener {
        fun onCityClick(item: LocalCity)
    }

    var listener: OnCityClickListener? = null
    /**
     * Held exactly as given; assigning it directly rather than through submitCities leaves the
     * rows stale until the next notify.
     */
    var cities: List<LocalCity> = listOf()

    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
        val city = cities[position]
        holder.binding.apply {
            titleText.text = city.name
            subtitleText.text = root.context.getString(R.string.region_country, city.region, city.country)
            // A new click handler is made on every bind, so a recycled row always reports the city
            // it was bound to last.
            root.setOnClickListener(CityClickListener(holder, city))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.search_fragment_item, parent, false)
        // Bind the item views by hand, failing with the id of the first missing one
        var missingId = R.id.city
        val city = view.findViewById<TextView>(R.id.city)
        if (city != null) {
            missingId = R.id.region_country
            val regionCountry = view.findViewById<TextView>(R.id.region_country)
            if (regionCountry != null) {
                // The inflated layout's root must be a ConstraintLayout, or this cast throws.
                val binding = SearchFragmentItemBinding(view as ConstraintLayout, city, regionCountry)
                return CityViewHolder(binding)
            }
        }
        // Reached when either lookup returns null; missingId names the first view that was not
        // found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount(): Int = cities.count()

    fun submitCities(cities: List<LocalCity>) {
        this.cities = cities
        // Rebinds every row, with no diffing between the old and new lists.
        notifyDataSetChanged()
    }

    inner class CityViewHolder(val binding: SearchFragmentItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val listener: OnCityClickListener?
            get() = this@CityAdapter.listener
    }
}
