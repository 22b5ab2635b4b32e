package app.cities.usecase;

import app.factory.repository.ApiClient;

import h.a.y;

/**
 * Builds a new ReadCitiesUseCase per get() call from one ApiClient and one dispatcher. It shares
 * its inputs with AdapterFactory.
 */
public final class ListenerFactory implements m.a.a {

    public final m.a.a<ApiClient> storeProvider;
    public final m.a.a<y> dispatcherProvider;

    public ListenerFactory(m.a.a<ApiClient> storeProvider, m.a.a<y> dispatcherProvider) {
        this.storeProvider = storeProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public Object get() {
        final ApiClient store = storeProvider.get();
        final y dispatcher = dispatcherProvider.get();
        return new ReadCitiesUseCase(store, dispatcher);
    }
}
