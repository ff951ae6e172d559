package app.network;

/**
 * Contract for a source of per-network identities and activity state. It notifies registered
 * NetworkStateListener instances and accepts captive-portal check results.
 */
public interface NetworkInfoProvider {

    NetworkIdentity getNetworkState(int i);

    boolean isNetworkActive();

    boolean shouldBypassDetection();

    void addListener(NetworkStateListener networkStateListener);

    void onCaptivePortalResult(boolean z);

    void refreshNetworkStates();

    void removeListener(NetworkStateListener networkStateListener);

    void startMonitoring(NetworkStateListener networkStateListener);
}
