/*
 * Turns a city search query into display cities or a DomainError, on the injected dispatcher. The
 * network is checked first, then the query: null or blank gives an empty success, fewer than three
 * characters gives an error, and longer queries call the api client's autoComplete. A thrown
 * exception, a null results list or an unsuccessful response each becomes a Left.
 */
package app.cities.usecase

import app.cache.Either
import app.error.DomainError
import app.factory.repository.DataSource
import app.location.NetworkHandler
import com.vallavel.titan.core.data.models.LocalCity
import com.vallavel.titan.core.data.models.mapToDisplay
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class AutoCompleteUseCase(private val titanRepo: DataSource, private val networkHandler: NetworkHandler, val dispatcher: CoroutineDispatcher) {


    suspend operator fun invoke(q: String?): Either<DomainError, List<LocalCity>> {
       return withContext(dispatcher) {
            // Only an explicit true passes, so a null answer counts as no network.
            if (networkHandler.isNetworkAvailable() == true) {

                return@withContext if (!q.isNullOrBlank()) {
                    // For example, "Pa" returns the size error without a request, while "Par"
                    // reaches the api.
                    if (q.length >= 3) {
                        val result = kotlin.runCatching {
                            titanRepo.apiClient.autoComplete(q)
                        }.getOrElse { return@withContext Either.Left(DomainError("Api Error")) }
                        // Results are read before success is checked, so a failed response with no
                        // body gets the generic Api Error rather than the errorBody text.
                        val results = result.body()?.results
                        when {
                            results != null -> {
                                return@withContext if (result.isSuccessful) {
                                    val displayCities =
                                        results.map { city -> city.mapToDisplay() }

                                    Either.Right(displayCities)
                                } else {
                                    Either.Left(DomainError(result.errorBody().toString()))
                                }
                            }
                            else -> {
                                return@withContext Either.Left( DomainError("Api Error"))

                            }
                        }
                    } else {
                        Either.Left(DomainError("Query size must be >= 3"))
                    }
                } else {
                    Either.Right(emptyList())
                }
            } else {
                return@withContext Either.Left(DomainError("Network not available"))
            }

        }

    }


}
