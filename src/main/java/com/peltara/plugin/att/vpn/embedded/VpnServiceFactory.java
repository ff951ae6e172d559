/*
 * Dagger factory whose get() returns one of two objects depending on providerIndex, reading its
 * input from the single Provider it holds. Index 0 wraps the provider's BuildInfo2 in a new
 * ModeCallable with argument 1. Any other index returns the provider's BreachCacheExpiryStore and
 * throws if that store is null.
 */
package com.peltara.plugin.att.vpn.embedded;

import app.config2.BuildInfo2;
import app.settings2.ModeCallable;

import vpn.service2.BreachCacheExpiryStore;

public final class VpnServiceFactory implements dagger.internal.Factory {

    public final int providerIndex;
    public final com.peltara.plugin.att.vpn.embedded.VpnModule module;
    public final javax.inject.Provider provider;

    public VpnServiceFactory(com.peltara.plugin.att.vpn.embedded.VpnModule module, javax.inject.Provider provider, int providerIndex) {
        this.providerIndex = providerIndex;
        this.module = module;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        int index = this.providerIndex;
        javax.inject.Provider provider = this.provider;
        switch (index) {
            case 0: {
                BuildInfo2 buildInfo = (BuildInfo2) provider.get();
                // A new ModeCallable is built on every get() call; nothing is cached.
                return new ModeCallable(buildInfo, 1);
            }
            default: {
                BreachCacheExpiryStore store = (BreachCacheExpiryStore) provider.get();
                if (store == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return store;
            }
        }
    }
}
