/*
 * Immutable connection snapshot pairing a VpnState with a nullable connected date, with value
 * equality against any VpnConnectionInfoBase implementation.
 */
package app.vpn2;

/**
 * Data model representation of {@link VpnConnectionInfoBase}
 */
public final class VpnConnectionInfo extends VpnConnectionInfoBase {
    public final VpnState vpnState;
    public final Long connectedDate;

    /**
     * Neither argument is checked, but equals, hashCode and toString call vpnState directly, so a
     * non-null state is expected; connectedDate may be null.
     */
    public VpnConnectionInfo(VpnState vpnState, Long connectedDate) {
        this.vpnState = vpnState;
        this.connectedDate = connectedDate;
    }

    @Override
    public final VpnState getVpnState() {
        return vpnState;
    }

    @Override
    public final Long getConnectedDate() {
        return connectedDate;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Equality goes through the base getters, so an instance can equal another
        // VpnConnectionInfoBase subclass with the same state and date.
        if (o instanceof VpnConnectionInfoBase) {
            VpnConnectionInfoBase other = (VpnConnectionInfoBase) o;
            if (vpnState.equals(other.getVpnState())) {
                if (connectedDate == null ? other.getConnectedDate() == null
                        : connectedDate.equals(other.getConnectedDate())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // With a null connectedDate the result is just h, since the null branch contributes 0 to
        // the XOR.
        int h = (vpnState.hashCode() ^ 1000003) * 1000003;
        return (connectedDate == null ? 0 : connectedDate.hashCode()) ^ h;
    }

    @Override
    public final String toString() {
        return "VpnConnectionInfo{vpnState=" + vpnState + ", connectedDate=" + connectedDate + "}";
    }
}
