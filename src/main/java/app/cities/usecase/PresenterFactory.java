/*
 * Builds a DeleteCityUseCase whose inputs are themselves use cases, a WriteCitiesUseCase and a
 * ReadCitiesUseCase, plus a CoroutineDispatcher. All three come from injected Providers and are
 * fetched only when get runs.
 */
package app.cities.usecase;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;

public final class PresenterFactory implements Provider {

    public final Provider<WriteCitiesUseCase> writeCitiesProvider;
    public final Provider<ReadCitiesUseCase> readCitiesProvider;
    public final Provider<CoroutineDispatcher> dispatcherProvider;

    public PresenterFactory(Provider<WriteCitiesUseCase> writeCitiesProvider, Provider<ReadCitiesUseCase> readCitiesProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
        this.writeCitiesProvider = writeCitiesProvider;
        this.readCitiesProvider = readCitiesProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    /**
     * Resolves the write use case, then the read use case, then the dispatcher, and hands them to
     * the constructor in that order; a new DeleteCityUseCase is returned as Object on every call.
     */
    @Override
    public Object get() {
        final WriteCitiesUseCase writeCities = writeCitiesProvider.get();
        final ReadCitiesUseCase readCities = readCitiesProvider.get();
        final CoroutineDispatcher dispatcher = dispatcherProvider.get();
        return new DeleteCityUseCase(writeCities, readCities, dispatcher);
    }
}
