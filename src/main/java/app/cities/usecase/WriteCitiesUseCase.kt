/*
 * Saves a list of cities through the ApiClient's writeCities on the injected dispatcher; the
 * delete and distinct-write use cases pass it the whole updated list.
 */
package app.cities.usecase

import android.content.Context
import app.factory.repository.ApiClient
import com.vallavel.titan.core.data.models.LocalCity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class WriteCitiesUseCase(private val storage: ApiClient, private val dispatcher: CoroutineDispatcher) {

    suspend operator fun invoke(context: Context, citys: List<LocalCity>) {
        return withContext(dispatcher) {
            storage.writeCities(context, citys)
        }
    }

}
