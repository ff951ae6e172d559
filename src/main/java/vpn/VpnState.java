/*
 * Lists the VPN states and groups them through static checks for setup, conflict and proxy pause.
 */
package vpn;

public enum VpnState {
    NotInstalled,
    Outdated,
    Stopped,
    Disconnected,
    Running,
    ConflictingAndStopped,
    ConflictingAndDisconnected,
    ProxyPresentAndDisconnected,
    PrivateDnsPresentAndDisconnected;

    /**
     * True for NotInstalled, Outdated, Stopped and ConflictingAndStopped; Running and every
     * Disconnected state return false.
     */
    public static boolean needsSetup(VpnState st) {
        return st == NotInstalled || st == Outdated || st == Stopped || st == ConflictingAndStopped;
    }

    /**
     * True only for the two Conflicting states, whether stopped or disconnected.
     */
    public static boolean inConflicting(VpnState st) {
        return st == ConflictingAndStopped || st == ConflictingAndDisconnected;
    }

    /**
     * Whether the VPN is disconnected because a proxy is present.
     */
    public static boolean isPausedDueToProxy(VpnState st) {
        return st == ProxyPresentAndDisconnected;
    }

}
