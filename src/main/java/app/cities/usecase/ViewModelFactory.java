package app.cities.usecase;

import app.factory.repository.DataSource;
import app.location.NetworkHandler;

import h.a.y;

/**
 * Takes the same three inputs as ControllerFactory but builds an AutoCompleteUseCase. Swapping the
 * two factories still compiles and wires the wrong use case.
 */
public final class ViewModelFactory implements m.a.a {

    public final m.a.a<DataSource> factoryProvider;
    public final m.a.a<NetworkHandler> handlerProvider;
    public final m.a.a<y> dispatcherProvider;

    public ViewModelFactory(m.a.a<DataSource> factoryProvider, m.a.a<NetworkHandler> handlerProvider, m.a.a<y> dispatcherProvider) {
        this.factoryProvider = factoryProvider;
        this.handlerProvider = handlerProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public Object get() {
        final DataSource factory = factoryProvider.get();
        final NetworkHandler handler = handlerProvider.get();
        final y dispatcher = dispatcherProvider.get();
        return new AutoCompleteUseCase(factory, handler, dispatcher);
    }
}
