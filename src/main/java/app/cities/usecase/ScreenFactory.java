package app.cities.usecase;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Mirrors PresenterFactory but returns a DistinctWriteCitiesUseCase. The writer goes first and the
 * reader second, matching that constructor's parameter order.
 */
public final class ScreenFactory implements Provider {

    public final Provider<WriteCitiesUseCase> repositoryProvider;
    public final Provider<ReadCitiesUseCase> helperProvider;
    public final Provider<CoroutineDispatcher> dispatcherProvider;

    public ScreenFactory(Provider<WriteCitiesUseCase> repositoryProvider, Provider<ReadCitiesUseCase> helperProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
        this.repositoryProvider = repositoryProvider;
        this.helperProvider = helperProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public Object get() {
        final WriteCitiesUseCase repository = repositoryProvider.get();
        final ReadCitiesUseCase helper = helperProvider.get();
        final CoroutineDispatcher dispatcher = dispatcherProvider.get();
        return new DistinctWriteCitiesUseCase(repository, helper, dispatcher);
    }
}
