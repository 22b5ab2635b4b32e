/*
 * Ignores city clicks, for lists where tapping a row does nothing.
 */
package app.cities

import app.search.ui.CityAdapter
import com.vallavel.titan.core.data.models.LocalCity

class NoOpCityListener : CityAdapter.OnCityClickListener {

    override fun onCityClick(item: LocalCity) {
        // No-op
    }
}
