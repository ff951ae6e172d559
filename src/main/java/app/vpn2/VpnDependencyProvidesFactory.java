/*
 * Factory that returns one of two dependencies taken from a wrapped Provider, chosen by
 * providerId, and refuses a null result with NullPointerException.
 */
package app.vpn2;

import app.factory.Factory;
import javax.inject.Provider;
import app.vpn3.VpnConfigBuilder;
import app.vpn4.LocationProvider2;

public final class VpnDependencyProvidesFactory implements Factory {
    public final VpnModule module;

    public final Provider provider;
    /**
     * 0 selects the VpnConfigBuilder branch; every other value, negatives included, falls to the
     * LocationProvider2 branch.
     */
    public final int providerId;

    public VpnDependencyProvidesFactory(VpnModule module, Provider provider, int providerId) {
        this.providerId = providerId;
        this.module = module; this.provider = provider;
    }

    @Override
    public Object get() {
        switch (this.providerId) {
            case 0: {
                // The provider's result is cast unchecked, so a Provider of another type fails
                // here with ClassCastException.
                VpnConfigBuilder vpnConfig = (VpnConfigBuilder) provider.get();
                // Throws NullPointerException when module is null; the returned class is unused.
                module.getClass();
                if (vpnConfig == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return vpnConfig;
            }
            default: {
                LocationProvider2 locationProvider = (LocationProvider2) provider.get();
                module.getClass();
                if (locationProvider == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return locationProvider;
            }
        }
    }
}
