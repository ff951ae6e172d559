package app.state4;

import app.vpn6.VpnResultCode;

import rx.p_2;

/**
 * Source of VpnResultCode state values for observers.
 */
public interface StateSource {
    p_2<VpnResultCode> getState();
}
