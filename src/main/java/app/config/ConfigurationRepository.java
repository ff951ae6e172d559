/*
 * Chooses a configuration provider of type V. Providers are indexed by the configuration each
 * returns. The active one is derived as an Rx stream that maps each source, gathers the results
 * into a list, flat-maps that list, and maps it through a dispatcher holding this repository.
 */
package app.config;

import app.callbacks5.CallbackDispatcher;
import app.filters.ValueFilter;
import app.resources.AppUtils;
import app.state.ValueMapper;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;

public final class ConfigurationRepository<V extends ConfigurationProvider> {

    public final ConfigSources sources;
    public final HashMap configsByKey = new HashMap();
    public final V defaultConfig;

    public ConfigurationRepository(ConfigSources sources, Set<V> set, V defaultConfig) {
        // Providers that return an equal configuration overwrite each other, so the map keeps the
        // last one iterated.
        for (V provider : set) {
            configsByKey.put(provider.getConfiguration(), provider);
        }

        this.sources = sources;
        this.defaultConfig = defaultConfig;
    }

    public final V getActiveConfig() {
        try {
            // Takes the first emission and calls get with a zero-second timeout. Interruption,
            // failure or timeout all become a RuntimeException that carries only a fixed message.
            return (V) AppUtils.firstBlocking(observeActiveConfig().first()).get(0L, TimeUnit.SECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException exception) {
            throw new RuntimeException("Unable to get active configuration");
        }
    }

    public final Observable<V> observeActiveConfig() {
        return Observable.from(sources.sources).map(new ValueMapper(22)).toList().flatMap(new ValueFilter(21)).map(new CallbackDispatcher(this, 18));
    }
}
