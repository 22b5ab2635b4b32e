/*
 * Reads the cities through readCitiesUseCase in viewModelScope and hands the list to the callback
 * on the main thread.
 */
package app.weather.home.viewmodel

import androidx.lifecycle.viewModelScope
import com.vallavel.titan.core.data.models.LocalCity
import kotlinx.coroutines.launch

fun HomeViewModel.fetchCities(cityListObserver: (List<LocalCity>) -> Unit) {
    viewModelScope.launch {
        val cities = readCitiesUseCase(getApplication())
        cityListObserver.invoke(cities)
    }
}
