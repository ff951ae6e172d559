package vpn;

/**
 * Listener for changes of the VPN permission state.
 */
public interface PermissionStateListener {
    /**
     * Receives the new permission state on each change.
     */
    void onPermissionStateChanged(PermissionState state);
}
