package app.vpn2;

/**
 * Represents the current VPN connection status.
 */
public abstract class VpnConnectionInfoBase {
    public abstract VpnState getVpnState();

    /**
     * May be null. VpnConnectionInfo treats two nulls as equal and hashes null as 0.
     */
    public abstract Long getConnectedDate();
}
