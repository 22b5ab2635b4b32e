/*
 * Builds a ReadCitiesUseCase on demand from an ApiClient and a CoroutineDispatcher, each taken
 * from its own injected Provider only when get runs.
 */
package app.cities.usecase;

import app.factory.repository.ApiClient;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;

public final class ListenerFactory implements Provider {

    public final Provider<ApiClient> storeProvider;
    public final Provider<CoroutineDispatcher> dispatcherProvider;

    public ListenerFactory(Provider<ApiClient> storeProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
        this.storeProvider = storeProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    /**
     * Resolves the store and then the dispatcher on every call and returns a new use case; callers
     * get Object back and must cast.
     */
    @Override
    public Object get() {
        final ApiClient store = storeProvider.get();
        final CoroutineDispatcher dispatcher = dispatcherProvider.get();
        return new ReadCitiesUseCase(store, dispatcher);
    }
}
