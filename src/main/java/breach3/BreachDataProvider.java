/*
 * Adapts a javax.inject.Provider to the util Provider interface. The id fixed at construction
 * decides the expected type, so one instance always returns the same kind of object. Neither
 * branch hands out null.
 */
package breach3;

import app.module.BreachNotifyState;
import app.module.BreachSource;
import util.provider.Provider;

/**
 * id 0 yields a BreachSource and any other id a BreachNotifyState, both cast from the same
 * javax.inject.Provider. A mismatched type throws ClassCastException.
 */
public final class BreachDataProvider implements Provider {
    public final int id;
    public final BreachModule module;
    public final javax.inject.Provider provider;

    public BreachDataProvider(BreachModule module, javax.inject.Provider provider, int id) {
        this.id = id;
        this.module = module;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (id) {
            case 0:
                {
                    BreachSource source = (BreachSource) provider.get();
                    // A null from the wrapped provider becomes a NullPointerException here instead
                    // of being returned.
                    if (source == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }
                    return source;
                }
            default:
                {
                    BreachNotifyState state = (BreachNotifyState) provider.get();
                    // This branch applies the same null rule, so callers of get never receive
                    // null.
                    if (state == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }
                    return state;
                }
        }
    }
}
