/*
 * Appends cities to storage while skipping any whose id is already stored, through one read and
 * one full write on the given dispatcher.
 */
package app.cities.usecase

import android.content.Context
import com.vallavel.titan.core.data.models.LocalCity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class DistinctWriteCitiesUseCase(private val writeCitiesUseCase: WriteCitiesUseCase, private val readCitiesUseCase: ReadCitiesUseCase, val dispatcher: CoroutineDispatcher) {

    suspend operator fun invoke(context: Context, citys: Array<LocalCity>) {

        withContext(dispatcher) {
            val currentCities = readCitiesUseCase(context)
            // only cities whose id is not stored yet are appended
            val diffCitys = citys.filter { !currentCities.any { c -> c.id == it.id } }
            // Stored order is kept and new cities follow in input order; repeated ids within the
            // input array are all appended, because only stored ids are checked.
            writeCitiesUseCase(context, currentCities + diffCitys)

        }

    }
}
