/*
 * Assembles a WeatherForecastUseCase from a DataSource, a NetworkHandler and a
 * CoroutineDispatcher. Each dependency comes from an injected Provider and is fetched only when
 * get runs, so constructing this factory resolves nothing.
 */
package app.cities.usecase;

import app.factory.repository.DataSource;
import app.location.NetworkHandler;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;

public final class ControllerFactory implements Provider {

    public final Provider<DataSource> factoryProvider;
    public final Provider<NetworkHandler> handlerProvider;
    public final Provider<CoroutineDispatcher> dispatcherProvider;

    public ControllerFactory(Provider<DataSource> factoryProvider, Provider<NetworkHandler> handlerProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
        this.factoryProvider = factoryProvider;
        this.handlerProvider = handlerProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    /**
     * Pulls the three dependencies in field order and passes them to the use case constructor in
     * that same order; each call yields a new use case instance, returned as Object.
     */
    @Override
    public Object get() {
        final DataSource factory = factoryProvider.get();
        final NetworkHandler handler = handlerProvider.get();
        final CoroutineDispatcher dispatcher = dispatcherProvider.get();
        return new WeatherForecastUseCase(factory, handler, dispatcher);
    }
}
