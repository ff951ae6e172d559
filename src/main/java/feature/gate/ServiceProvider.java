/*
 * Provider that builds one of two services on each get, chosen by the selector fixed at
 * construction.
 */
package feature.gate;

import app.finances.SharedUtils;
import app.safebrowsing5.SafeBrowsingInitializer;
import javax.inject.Provider;
import vpn.VpnStateSource;
import vpn.VpnStateSourceProvider;

public final class ServiceProvider implements Provider {
    public final int selector;
    public final ServiceScope scope;

    public ServiceProvider(ServiceScope serviceScope, int i) {
        this.selector = i;
        this.scope = serviceScope;
    }

    private SafeBrowsingInitializer sdkScaffoldSafeBrowsing() {
        SafeBrowsingInitializer initializer = SafeBrowsingInitializer.Companion.create();
        // Each factory result passes through SharedUtils.checkProvidesNotNull before it is
        // returned.
        SharedUtils.checkProvidesNotNull(initializer);
        return initializer;
    }

    private VpnStateSource vpn() {
        VpnStateSource source = VpnStateSourceProvider.Companion.create();
        SharedUtils.checkProvidesNotNull(source);
        return source;
    }

    @Override
    public final Object get() {
        int i = this.selector;
        // Selector 0 yields a new SafeBrowsingInitializer; any other value, such as 1 or 7, yields
        // a new VpnStateSource.
        if (i == 0) {
            return sdkScaffoldSafeBrowsing();
        }
        return vpn();
    }
}
