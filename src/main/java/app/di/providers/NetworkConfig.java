/*
 * Answers VPN configuration queries from two injected values, a connectivity state and a feature
 * group. The three availability checks always return true, and the two property methods do
 * nothing. Only getConfigValue and isFeatureEnabled read the injected state.
 */
package app.di.providers;

import app.device2.ConnectivityState;
import features.FeatureGroup;
import app.vpn.VpnConfigProvider;

public final class NetworkConfig implements VpnConfigProvider {
    public final ConnectivityState connectivity;
    public final FeatureGroup featureFlags;

    public NetworkConfig(ConnectivityState connectivity, FeatureGroup featureFlags) {
        this.connectivity = connectivity;
        this.featureFlags = featureFlags;
    }

    @Override
    public final boolean isConfigured() {
        return true;
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void providesIpv4Properties() {
    }

    @Override
    public final void providesIpv6Properties() {
    }

    @Override
    public final int getConfigValue() {
        // Gives 252 only when the feature group is enabled and connectivity is active at the same
        // moment; enabled but inactive, or disabled, gives 250.
        return (this.featureFlags.isEnabled() && this.connectivity.isActive()) ? 252 : 250;
    }

    @Override
    public final boolean isFeatureEnabled() {
        return this.featureFlags.isEnabled();
    }
}
