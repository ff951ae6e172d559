package vpn;

/**
 * Observer of VPN permission state changes.
 */
public interface PermissionStateObserver {
    /**
     * Same callback shape as PermissionStateListener.
     */
    void onPermissionStateChanged(PermissionState status);
}
