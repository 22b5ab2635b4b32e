/*
 * Assembles an AutoCompleteUseCase from a DataSource, a NetworkHandler and a CoroutineDispatcher.
 * Each comes from an injected Provider and is fetched only when get runs, so the factory itself
 * holds providers, not instances.
 */
package app.cities.usecase;

import app.factory.repository.DataSource;
import app.location.NetworkHandler;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;

public final class ViewModelFactory implements Provider {

    public final Provider<DataSource> factoryProvider;
    public final Provider<NetworkHandler> handlerProvider;
    public final Provider<CoroutineDispatcher> dispatcherProvider;

    public ViewModelFactory(Provider<DataSource> factoryProvider, Provider<NetworkHandler> handlerProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
        this.factoryProvider = factoryProvider;
        this.handlerProvider = handlerProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    /**
     * Pulls the three dependencies in field order and passes them to the constructor in that
     * order; every call returns a new AutoCompleteUseCase as Object.
     */
    @Override
    public Object get() {
        final DataSource factory = factoryProvider.get();
        final NetworkHandler handler = handlerProvider.get();
        final CoroutineDispatcher dispatcher = dispatcherProvider.get();
        return new AutoCompleteUseCase(factory, handler, dispatcher);
    }
}
