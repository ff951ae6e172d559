/*
 * Declares a VPN control surface: connect and disconnect, saving a profile and turning on
 * auto-connect each return a VpnResultCode, with lifecycle calls (prepare, release, reset),
 * hostname, mode and observer setters, and access to an RxJava scalar observable.
 */
package app.vpn6;

import app.vpn3.VpnConnectionManager;
import rx.internal.util.ScalarSynchronousObservable;

public interface VpnService2 {
    VpnResultCode connect();

    VpnResultCode disconnect();

    ScalarSynchronousObservable getSubscription();

    void prepare();

    void release();

    void reset();

    VpnResultCode saveProfile(VpnProfile2 profile);

    VpnResultCode setAutoConnect(boolean enabled);

    void setHostname(String hostname);

    void setMode(int mode);

    void setObserver(VpnConnectionManager observer);
}
