/*
 * Shared Provider that returns a new TrustPolicyStore on every get, so callers never share a store
 * through it.
 */
package network;

import javax.inject.Provider;

public final class ProviderSingleton implements Provider {

    public static final ProviderSingleton INSTANCE = new ProviderSingleton();

    @Override
    public final Object get() {
        return new TrustPolicyStore();
    }
}
