/*
 * Adapts a javax.inject.Provider to the util Provider interface, with the expected type chosen
 * once by the id given at construction. Both branches cast the provider's result and throw instead
 * of returning null.
 */
package breach3;

import app.module.BreachManager;
import app.module.BreachVendorSource;
import util.provider.Provider;

/**
 * id 0 yields a BreachManager and any other id a BreachVendorSource, both cast from the same
 * javax.inject.Provider.
 */
public final class BreachMapperProvider implements Provider {
    public final int id;
    public final BreachModule module;
    public final javax.inject.Provider provider;

    public BreachMapperProvider(BreachModule module, javax.inject.Provider provider, int id) {
        this.id = id;
        this.module = module;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (id) {
            case 0:
                {
                    // The cast throws ClassCastException when the wrapped provider yields any
                    // other type.
                    BreachManager manager = (BreachManager) provider.get();
                    if (manager == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }
                    return manager;
                }
            default:
                {
                    BreachVendorSource vendorSource = (BreachVendorSource) provider.get();
                    // A null from the wrapped provider is rejected here with the same message as
                    // the other branch.
                    if (vendorSource == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }
                    return vendorSource;
                }
        }
    }
}
