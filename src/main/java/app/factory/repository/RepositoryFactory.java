/*
 * Builds a DataSource from a CacheStore and a WeatherForecastCache, both taken from injected
 * Providers only when get runs.
 */
package app.factory.repository;

import app.cache.WeatherForecastCache;
import javax.inject.Provider;

public final class RepositoryFactory implements Provider {

    public final Provider<CacheStore> weatherServiceProvider;
    public final Provider<WeatherForecastCache> cacheProvider;

    public RepositoryFactory(Provider<CacheStore> weatherServiceProvider, Provider<WeatherForecastCache> cacheProvider) {
        this.weatherServiceProvider = weatherServiceProvider;
        this.cacheProvider = cacheProvider;
    }

    /**
     * Resolves weatherServiceProvider, which yields a CacheStore, before the cache, and returns a
     * new DataSource as Object on each call.
     */
    @Override
    public Object get() {
        final CacheStore weatherService = weatherServiceProvider.get();
        final WeatherForecastCache cache = cacheProvider.get();
        return new DataSource(weatherService, cache);
    }
}
