/*
 * Runs city autocomplete lookups and saves a chosen city. findCities runs the use case on that use
 * case's dispatcher. A successful list is published through cities, while a failure is only
 * printed and the previous list stays on screen. searchJob is stored here so the fragment can
 * cancel and replace a pending search. saveCity stamps the city with the current time before
 * writing it.
 */
package app.search.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.cache.Either
import app.cities.usecase.AutoCompleteUseCase
import app.cities.usecase.DistinctWriteCitiesUseCase
import com.vallavel.titan.core.data.models.LocalCity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date

class SearchViewModel(
    application: Application,
    private val autoCompleteUseCase: AutoCompleteUseCase,
    private val distinctWriteCitiesUseCase: DistinctWriteCitiesUseCase
) : AndroidViewModel(application) {
    private val mutableCities: MutableLiveData<List<LocalCity>> = MutableLiveData()
    val cities: LiveData<List<LocalCity>>
        get() = mutableCities
    var searchJob: Job? = null

    suspend fun findCities(query: String) {
        // withContext returns the use case's Either, and execution then resumes on the caller's
        // context before cities is updated.
        withContext(autoCompleteUseCase.dispatcher) {
            autoCompleteUseCase(query)
        }.also {
            when (it) {
                is Either.Right -> mutableCities.value = it.value
                is Either.Left -> print(it.value.message)
            }
        }
    }

    /**
     * Runs in viewModelScope, so the write outlives the dismissed fragment but is cancelled when
     * this view model is cleared.
     */
    fun saveCity(city: LocalCity) = viewModelScope.launch {
        val application = getApplication<Application>()
        withContext(distinctWriteCitiesUseCase.dispatcher) {
            distinctWriteCitiesUseCase(
                application,
                arrayOf(city.copy(timestamp = Date().time))
            )
        }
    }
}
