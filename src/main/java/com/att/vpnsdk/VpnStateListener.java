/*
 * Callbacks for tunnel start and stop, status and error changes, and should-be-active requests.
 */
package com.att.vpnsdk;

public interface VpnStateListener {
    void attVpnConnectionFailedToStart();

    void attVpnConnectionWasStarted();

    void attVpnConnectionWasStopped();

    void attVpnConnectionWillBeStarted();

    void attVpnConnectionWillBeStopped();

    void vpnErrorStateChanged(VpnErrorType errorType);

    void vpnShouldBeActive();

    void vpnShouldNotBeActive();

    void vpnStatusChanged(VpnStatus vpnStatus);
}
