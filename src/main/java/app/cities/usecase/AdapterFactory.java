package app.cities.usecase;

import app.factory.repository.ApiClient;

import h.a.y;

/**
 * Counterpart of ListenerFactory that yields a WriteCitiesUseCase from the same ApiClient and
 * dispatcher types.
 */
public final class AdapterFactory implements m.a.a {

    public final m.a.a<ApiClient> storeProvider;
    public final m.a.a<y> dispatcherProvider;

    public AdapterFactory(m.a.a<ApiClient> storeProvider, m.a.a<y> dispatcherProvider) {
        this.storeProvider = storeProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public Object get() {
        final ApiClient store = storeProvider.get();
        final y dispatcher = dispatcherProvider.get();
        return new WriteCitiesUseCase(store, dispatcher);
    }
}
