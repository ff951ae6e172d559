package com.peltara.net;

public final class TunnelStateHolder {
    public static final i11.a_2<TunnelState> tunnelState = i11.a_2.f0(TunnelState.Disconnected, true);

    /**
     * This enum has only two values. Connecting and Disconnecting exist only in
     * VpnTunnelStateLocator.VpnTunnelState.
     */
    public enum TunnelState {
        Connected,
        Disconnected
    }
}
