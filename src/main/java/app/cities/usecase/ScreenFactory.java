package app.cities.usecase;

import h.a.y;

/**
 * Mirrors PresenterFactory but returns a DistinctWriteCitiesUseCase. The writer goes first and the
 * reader second, matching that constructor's parameter order.
 */
public final class ScreenFactory implements m.a.a {

    public final m.a.a<WriteCitiesUseCase> repositoryProvider;
    public final m.a.a<ReadCitiesUseCase> helperProvider;
    public final m.a.a<y> dispatcherProvider;

    public ScreenFactory(m.a.a<WriteCitiesUseCase> repositoryProvider, m.a.a<ReadCitiesUseCase> helperProvider, m.a.a<y> dispatcherProvider) {
        this.repositoryProvider = repositoryProvider;
        this.helperProvider = helperProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public Object get() {
        final WriteCitiesUseCase repository = repositoryProvider.get();
        final ReadCitiesUseCase helper = helperProvider.get();
        final y dispatcher = dispatcherProvider.get();
        return new DistinctWriteCitiesUseCase(repository, helper, dispatcher);
    }
}
