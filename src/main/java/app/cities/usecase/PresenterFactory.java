package app.cities.usecase;

import h.a.y;

/**
 * Has the same inputs and types as ScreenFactory but produces a DeleteCityUseCase. Binding one in
 * place of the other compiles without complaint.
 */
public final class PresenterFactory implements m.a.a {

    public final m.a.a<WriteCitiesUseCase> repositoryProvider;
    public final m.a.a<ReadCitiesUseCase> helperProvider;
    public final m.a.a<y> dispatcherProvider;

    public PresenterFactory(m.a.a<WriteCitiesUseCase> repositoryProvider, m.a.a<ReadCitiesUseCase> helperProvider, m.a.a<y> dispatcherProvider) {
        this.repositoryProvider = repositoryProvider;
        this.helperProvider = helperProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public Object get() {
        final WriteCitiesUseCase repository = repositoryProvider.get();
        final ReadCitiesUseCase helper = helperProvider.get();
        final y dispatcher = dispatcherProvider.get();
        return new DeleteCityUseCase(repository, helper, dispatcher);
    }
}
