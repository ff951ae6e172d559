package defaults;

import java.util.HashSet;

import app.network.NetworkIdentity;
import app.network.NetworkInfoProvider;
import app.network.NetworkStateListener;

/**
 * The network information that NetworkSecurityModule gives before it is initialized: no network is
 * monitored, so every network is unknown and none is active. Listeners are kept so that removing
 * one that was added works.
 */
public final class NetworkInfoDefault implements NetworkInfoProvider {
    public final int networkType;
    public final HashSet<NetworkStateListener> listeners = new HashSet<>();

    /**
     * @param networkType the type reported for the unknown network
     */
    public NetworkInfoDefault(int networkType) {
        this.networkType = networkType;
    }

    @Override
    public NetworkIdentity getNetworkState(int i) {
        return new NetworkIdentity(networkType, "");
    }

    @Override
    public boolean isNetworkActive() {
        return false;
    }

    @Override
    public boolean shouldBypassDetection() {
        // There is nothing to bypass without an active network.
        return false;
    }

    @Override
    public synchronized void addListener(NetworkStateListener networkStateListener) {
        listeners.add(networkStateListener);
    }

    @Override
    public void onCaptivePortalResult(boolean z) {
        // No Wi-Fi state is tracked, so a result changes nothing.
    }

    @Override
    public void refreshNetworkStates() {
        // No network is monitored, so there is nothing to refresh.
    }

    @Override
    public synchronized void removeListener(NetworkStateListener networkStateListener) {
        listeners.remove(networkStateListener);
    }

    @Override
    public synchronized void startMonitoring(NetworkStateListener networkStateListener) {
        listeners.add(networkStateListener);
    }
}
