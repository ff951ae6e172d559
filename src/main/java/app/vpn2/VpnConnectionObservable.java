package app.vpn2;

import rx.Observable;

/**
 * Observable to allow interested parties a means to lookup {@link VpnConnectionInfoBase} instance that represents current
 * VPN state
 */
public interface VpnConnectionObservable {
    /**
     * Retrieves the VPN enabled status
     * @return true if vpn enabled
     */
    boolean isVpnEnabled();

    /**
     * Each emitted item describes the VPN state at the time it is emitted.
     */
    Observable<VpnConnectionInfoBase> observeConnectionInfo();
}
