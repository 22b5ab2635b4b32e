package app.cities.usecase;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Has the same inputs and types as ScreenFactory but produces a DeleteCityUseCase. Binding one in
 * place of the other compiles without complaint.
 */
public final class PresenterFactory implements Provider {

    public final Provider<WriteCitiesUseCase> repositoryProvider;
    public final Provider<ReadCitiesUseCase> helperProvider;
    public final Provider<CoroutineDispatcher> dispatcherProvider;

    public PresenterFactory(Provider<WriteCitiesUseCase> repositoryProvider, Provider<ReadCitiesUseCase> helperProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
        this.repositoryProvider = repositoryProvider;
        this.helperProvider = helperProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public Object get() {
        final WriteCitiesUseCase repository = repositoryProvider.get();
        final ReadCitiesUseCase helper = helperProvider.get();
        final CoroutineDispatcher dispatcher = dispatcherProvider.get();
        return new DeleteCityUseCase(repository, helper, dispatcher);
    }
}
