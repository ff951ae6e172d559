/*
 * Dagger factory whose get() chooses what to build from providerIndex, taking its input from the
 * one Provider it holds. Index 0 turns a Context into a connection through f_2.b, passes it to
 * ba.c_2.e, and returns it. Any other index returns the provider's
 * MonitorServiceInjectableAdapter.
 */
package com.peltara.plugin.att.vpn.embedded;

import android.content.Context;

public final class VpnConnectionFactory implements dagger.internal.Factory {

    public final int providerIndex;
    public final com.peltara.plugin.att.vpn.embedded.VpnModule module;
    public final javax.inject.Provider provider;

    public VpnConnectionFactory(com.peltara.plugin.att.vpn.embedded.VpnModule module, javax.inject.Provider provider, int providerIndex) {
        this.providerIndex = providerIndex;
        this.module = module;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        int index = this.providerIndex;
        javax.inject.Provider provider = this.provider;
        // The Provider is raw, so a provider of the wrong type fails only at the casts below. Only
        // 0 selects the first branch.
        switch (index) {
            case 0: {
                Context context = (Context) provider.get();
                com.att.vpnsdk.f_2 connection = com.att.vpnsdk.f_2.b(context);
                ba.c_2.e(connection);
                return connection;
            }
            default: {
                MonitorServiceInjectableAdapter adapter = (MonitorServiceInjectableAdapter) provider.get();
                // A null adapter throws here, so this branch never returns null.
                if (adapter == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return adapter;
            }
        }
    }
}
