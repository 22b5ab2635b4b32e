/*
 * Removes one city from storage by reading the current list, subtracting the city and writing the
 * remainder back, all on the given dispatcher.
 */
package app.cities.usecase

import android.content.Context
import com.vallavel.titan.core.data.models.LocalCity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class DeleteCityUseCase(private val writeCitiesUseCase: WriteCitiesUseCase, private val readCitiesUseCase: ReadCitiesUseCase, private val dispatcher: CoroutineDispatcher){

    suspend operator fun invoke(context: Context, city: LocalCity){
        withContext(dispatcher){
            val currentCities: List<LocalCity> = readCitiesUseCase(context)
            // List minus drops only the first equal element, and an unmatched city leaves the list
            // unchanged.
            writeCitiesUseCase(context, currentCities - city)

        }
    }

}
