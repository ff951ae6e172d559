package app.network;

/**
 * Callback that receives a network's new connection state and identity, plus whether the network
 * itself or only its properties changed.
 */
public interface NetworkStateListener {

    public enum ChangeReason {
        NETWORK_CHANGED,
        NETWORK_PROPERTY_CHANGED
    }

    public enum ConnectionState {
        ACTIVE,
        DISCONNECTED,
        CAPTIVE_PORTAL,
        EVALUATING
    }

    void onStateChanged(int i, ConnectionState connectionState, NetworkIdentity networkIdentity, ChangeReason changeReason);
}
