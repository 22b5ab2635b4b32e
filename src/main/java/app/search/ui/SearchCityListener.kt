/*
 * Saves the tapped city through the fragment's view model, then dismisses the sheet without
 * waiting for the save to finish.
 */
package app.search.ui

import com.vallavel.titan.core.data.models.LocalCity

class SearchCityListener(private val provider: SearchFragment) : CityAdapter.OnCityClickListener {
    override fun onCityClick(item: LocalCity) {
        provider.viewModel.apply {
            saveCity(item)
            provider.dismiss()
        }
    }
}
