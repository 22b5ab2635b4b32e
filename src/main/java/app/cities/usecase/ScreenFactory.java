/*
 * Builds a DistinctWriteCitiesUseCase from a WriteCitiesUseCase, a ReadCitiesUseCase and a
 * CoroutineDispatcher. Each input is an injected Provider, queried only when get runs rather than
 * at construction.
 */
package app.cities.usecase;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;

public final class ScreenFactory implements Provider {

    public final Provider<WriteCitiesUseCase> writeCitiesProvider;
    public final Provider<ReadCitiesUseCase> readCitiesProvider;
    public final Provider<CoroutineDispatcher> dispatcherProvider;

    public ScreenFactory(Provider<WriteCitiesUseCase> writeCitiesProvider, Provider<ReadCitiesUseCase> readCitiesProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
        this.writeCitiesProvider = writeCitiesProvider;
        this.readCitiesProvider = readCitiesProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    /**
     * Resolves the write use case, then the read use case, then the dispatcher, and passes them
     * positionally to the constructor; each call returns a new instance typed as Object.
     */
    @Override
    public Object get() {
        final WriteCitiesUseCase writeCities = writeCitiesProvider.get();
        final ReadCitiesUseCase readCities = readCitiesProvider.get();
        final CoroutineDispatcher dispatcher = dispatcherProvider.get();
        return new DistinctWriteCitiesUseCase(writeCities, readCities, dispatcher);
    }
}
