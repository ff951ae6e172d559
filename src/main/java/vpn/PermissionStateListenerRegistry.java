package vpn;

/**
 * Registry for VPN permission state listeners.
 */
public interface PermissionStateListenerRegistry {
    /**
     * Registered listeners get permission state changes.
     */
    void addListener(PermissionStateListener listener);

    void removeListener(PermissionStateListener listener);
}
