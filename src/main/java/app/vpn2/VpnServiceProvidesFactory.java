package app.vpn2;

import app.factory.Factory;
import javax.inject.Provider;
import app.vpn3.LoggingHost;
import app.vpn4.LocationProvider2;

public final class VpnServiceProvidesFactory implements Factory {
    public final VpnModule module;

    public final Provider provider;
    public final int providerId;

    public VpnServiceProvidesFactory(VpnModule module, Provider provider, int providerId) {
        this.providerId = providerId;
        this.module = module; this.provider = provider;
    }

    @Override
    public Object get() {
        // providerId 0 selects the location provider; any other value falls through to the logging
        // host.
        switch (this.providerId) {
            case 0: {
                LocationProvider2 locationProvider = (LocationProvider2) provider.get();
                // getClass() throws NullPointerException when module is null.
                module.getClass();
                // A null from the provider becomes a NullPointerException rather than a null
                // binding.
                if (locationProvider == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return locationProvider;
            }
            default: {
                LoggingHost loggingHost = (LoggingHost) provider.get();
                module.getClass();
                if (loggingHost == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return loggingHost;
            }
        }
    }
}
