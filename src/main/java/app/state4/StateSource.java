/*
 * Provides a VpnResultCode as an RxJava Single, emitting one value or an error.
 */
package app.state4;

import app.vpn6.VpnResultCode;

import rx.Single;

public interface StateSource {
    Single<VpnResultCode> getState();
}
