package app.cities.usecase;

import app.factory.repository.DataSource;
import app.location.NetworkHandler;

import h.a.y;

/**
 * Takes the same inputs as ViewModelFactory, but the output is a WeatherForecastUseCase. Which
 * factory is requested decides which use case a caller receives.
 */
public final class ControllerFactory implements m.a.a {

    public final m.a.a<DataSource> factoryProvider;
    public final m.a.a<NetworkHandler> handlerProvider;
    public final m.a.a<y> dispatcherProvider;

    public ControllerFactory(m.a.a<DataSource> factoryProvider, m.a.a<NetworkHandler> handlerProvider, m.a.a<y> dispatcherProvider) {
        this.factoryProvider = factoryProvider;
        this.handlerProvider = handlerProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public Object get() {
        final DataSource factory = factoryProvider.get();
        final NetworkHandler handler = handlerProvider.get();
        final y dispatcher = dispatcherProvider.get();
        return new WeatherForecastUseCase(factory, handler, dispatcher);
    }
}
