package app.network;

/**
 * Tracks connectivity and VPN state, and manages NetworkStateListener registrations.
 */
public interface NetworkInfoProvider {

    NetworkIdentity getNetworkIdentity(int i);

    boolean isConnected();

    boolean isVpnActive();

    void addListener(NetworkStateListener networkStateListener);

    void setEnabled(boolean z);

    void refresh();

    void removeListener(NetworkStateListener networkStateListener);

    void notifyListener(NetworkStateListener networkStateListener);
}
