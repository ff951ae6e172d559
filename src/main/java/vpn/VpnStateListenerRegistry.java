package vpn;

/**
 * Registry of {@link VpnStateListener}s.
 */
public interface VpnStateListenerRegistry {
    /**
     * Listeners here receive VpnState changes through onStateChanged.
     */
    void addListener(VpnStateListener listener);

    void removeListener(VpnStateListener listener);
}
