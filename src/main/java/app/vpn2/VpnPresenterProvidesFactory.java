/*
 * Factory that, by providerId, either returns a VpnConnectionManager from the wrapped Provider or
 * builds a BehaviorSubject seeded from a VpnStatusStore's current state.
 */
package app.vpn2;

import app.factory.Factory;
import javax.inject.Provider;
import app.subjects.BehaviorSubject;
import app.vpn3.VpnConnectionManager;
import app.vpn6.ConnectionDetails;
import app.vpn6.ConnectionDetailsValue;

public final class VpnPresenterProvidesFactory implements Factory {
    public final VpnModule module;

    public final Provider provider;
    /**
     * 0 selects the connection manager; any other value selects the status subject branch.
     */
    public final int providerId;

    public VpnPresenterProvidesFactory(VpnModule module, Provider provider, int providerId) {
        this.providerId = providerId;
        this.module = module; this.provider = provider;
    }

    @Override
    public Object get() {
        switch (this.providerId) {
            case 0: {
                VpnConnectionManager vpnManager = (VpnConnectionManager) provider.get();
                module.getClass();
                if (vpnManager == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return vpnManager;
            }
            default: {
                VpnStatusStore statusStore = (VpnStatusStore) provider.get();
                module.getClass();
                // There is no null check on this branch. The subject starts from the store's
                // credentials state and connected date as read at this call, with the last two
                // ConnectionDetailsValue arguments null, and each get() builds a fresh subject.
                ConnectionDetails.ConnectionState connectionState = statusStore.getCredentials();
                Long connectedDate = statusStore.getConnectedDate();
                return BehaviorSubject.create(new ConnectionDetailsValue(connectionState, connectedDate, null, null), true);
            }
        }
    }
}
