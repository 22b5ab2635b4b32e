/*
 * Loads saved cities by calling readCities on the injected ApiClient inside withContext, so the
 * read runs on the given dispatcher rather than on the caller's.
 */
package app.cities.usecase

import android.content.Context
import app.factory.repository.ApiClient
import com.vallavel.titan.core.data.models.LocalCity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ReadCitiesUseCase(private val storage: ApiClient, private val dispatcher: CoroutineDispatcher){

    suspend operator fun invoke(context: Context) : List<LocalCity> {

        return withContext(dispatcher) {
            storage.readCities(context)
        }
    }

}
