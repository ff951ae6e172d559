/*
 * Immutable value pairing whether VPN permission was granted with how long the request took.
 * equals, hashCode and toString all use both fields.
 */
package app.vpn;

import app.animation.WindowInsetsPadder;

public final class SetupVpnData {
    public SetupVpnData() {
        this(0);
    }

    /**
     * The int argument is ignored. This constructor and the no-argument one both yield granted
     * false and a duration of 0.
     */
    public SetupVpnData(int ignored) {
        this(false, 0L);
    }

    public SetupVpnData(
            final boolean vpnPermissionGranted,
            final long vpnPermissionRequestDuration) {
        this.vpnPermissionGranted = vpnPermissionGranted;
        this.vpnPermissionRequestDuration = vpnPermissionRequestDuration;
    }

    public final boolean vpnPermissionGranted;
    public final long vpnPermissionRequestDuration;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SetupVpnData)) return false;
        SetupVpnData setupVpnData = (SetupVpnData) other;
        return vpnPermissionGranted == setupVpnData.vpnPermissionGranted && this.vpnPermissionRequestDuration == setupVpnData.vpnPermissionRequestDuration;
    }

    @Override
    public final int hashCode() {
        // Example: granted true with duration 5 hashes to 1 × 31 + 5 = 36.
        int z2 = vpnPermissionGranted ? 1 : 0;
        return (z2 * 31) + Long.hashCode(vpnPermissionRequestDuration);
    }

    @Override
    public final String toString() {
        return WindowInsetsPadder.appendLongAndChar(new StringBuilder("SetupVpnData(vpnPermissionGranted=").append(vpnPermissionGranted).append(", vpnPermissionRequestDuration="), vpnPermissionRequestDuration, ')');
    }
}
