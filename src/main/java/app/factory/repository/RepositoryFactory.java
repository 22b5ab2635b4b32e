package app.factory.repository;

import app.cache.WeatherForecastCache;
import javax.inject.Provider;

/**
 * Builds a new DataSource on every get() call from the CacheStore and WeatherForecastCache its two
 * providers return.
 */
public final class RepositoryFactory implements Provider {

    public final Provider<CacheStore> entryProvider;
    public final Provider<WeatherForecastCache> cacheProvider;

    public RepositoryFactory(Provider<CacheStore> entryProvider, Provider<WeatherForecastCache> cacheProvider) {
        this.entryProvider = entryProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public Object get() {
        final CacheStore entry = entryProvider.get();
        final WeatherForecastCache cache = cacheProvider.get();
        return new DataSource(entry, cache);
    }
}
