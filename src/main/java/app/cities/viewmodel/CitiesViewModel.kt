/*
 * Keeps the saved city list for a screen. loadCities runs the read use case in the view model's
 * coroutine scope and publishes the result through the read-only cities LiveData. removeCity runs
 * the delete use case in the same scope and then runs the caller's callback.
 */
package app.cities.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.cities.usecase.DeleteCityUseCase
import app.cities.usecase.ReadCitiesUseCase
import com.vallavel.titan.core.data.models.LocalCity
import kotlinx.coroutines.launch

class CitiesViewModel(application: Application, private val readCitiesUseCase: ReadCitiesUseCase, private val deleteCityUseCase: DeleteCityUseCase): AndroidViewModel(application) {

    private val mutableCities = MutableLiveData<List<LocalCity>>()
    val cities: LiveData<List<LocalCity>> = mutableCities

    /* Reads the cities and publishes them to [cities]. */
    fun loadCities() = viewModelScope.launch {
        // Setting value directly works because viewModelScope runs launched coroutines on the main
        // dispatcher.
        mutableCities.value = readCitiesUseCase(getApplication())
    }

    /* Deletes the city, then calls onComplete. */
    fun removeCity(city: LocalCity, onComplete: () -> Unit) {
        viewModelScope.launch {
            deleteCityUseCase(getApplication(), city)
            onComplete.invoke()
        }
    }
}
