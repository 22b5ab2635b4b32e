/*
 * Builds a WriteCitiesUseCase on demand from an ApiClient and a CoroutineDispatcher, each taken
 * from its own injected Provider only when get runs.
 */
package app.cities.usecase;

import app.factory.repository.ApiClient;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;

public final class AdapterFactory implements Provider {

    public final Provider<ApiClient> storeProvider;
    public final Provider<CoroutineDispatcher> dispatcherProvider;

    public AdapterFactory(Provider<ApiClient> storeProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
        this.storeProvider = storeProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    /**
     * Resolves the store and then the dispatcher on every call and returns a new use case; the raw
     * Provider type means callers get Object back and must cast.
     */
    @Override
    public Object get() {
        final ApiClient store = storeProvider.get();
        final CoroutineDispatcher dispatcher = dispatcherProvider.get();
        return new WriteCitiesUseCase(store, dispatcher);
    }
}
