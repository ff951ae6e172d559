/*
 * Hands out objects according to the id fixed at construction. Id 0 returns the BreachSyncer taken
 * from the wrapped javax.inject.Provider and rejects null. Any other id calls the wrapped provider
 * and returns a new BreachReportCache.
 */
package breach3;

import app.module.BreachSyncer;
import app.remote.BreachReportCache;
import util.provider.Provider;

public final class BreachAdapterProvider implements Provider {
    public final int id;
    public final BreachModule module;
    public final javax.inject.Provider provider;

    public BreachAdapterProvider(BreachModule module, javax.inject.Provider provider, int id) {
        this.id = id;
        this.module = module;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (id) {
            case 0:
                {
                    // The cast throws ClassCastException if the wrapped provider yields any other
                    // type.
                    BreachSyncer syncer = (BreachSyncer) provider.get();
                    if (syncer == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }
                    return syncer;
                }
            default:
                {
                    // The provided instance is required but not used by the cache.
                    provider.get();
                    // Each call creates a fresh cache, so callers never share an instance through
                    // this provider.
                    return new BreachReportCache();
                }
        }
    }
}
