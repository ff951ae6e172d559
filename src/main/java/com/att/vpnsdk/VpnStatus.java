package com.att.vpnsdk;

/**
 * Connection phases that VpnStateListener.vpnStatusChanged reports.
 */
public enum VpnStatus {
    VPN_DISABLED,
    VPN_CONNECTING,
    VPN_CONNECTED,
    DISCONNECTING
}
