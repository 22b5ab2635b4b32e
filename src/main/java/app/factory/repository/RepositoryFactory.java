package app.factory.repository;

import app.cache.WeatherForecastCache;

/**
 * Builds a new DataSource on every get() call from the CacheStore and WeatherForecastCache its two
 * providers return.
 */
public final class RepositoryFactory implements m.a.a {

    public final m.a.a<CacheStore> entryProvider;
    public final m.a.a<WeatherForecastCache> cacheProvider;

    public RepositoryFactory(m.a.a<CacheStore> entryProvider, m.a.a<WeatherForecastCache> cacheProvider) {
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
