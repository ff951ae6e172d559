package app.network;

import time.Clock;

/**
 * Snapshots a connection state and a network identity, together with the creation time in
 * milliseconds; toString shows the identity followed by the state.
 */
public final class ConnectionStateRecord {
    public final NetworkIdentity identity;
    public final NetworkStateListener.ConnectionState state;
    public final long timestamp;

    public ConnectionStateRecord(NetworkStateListener.ConnectionState connectionState, NetworkIdentity networkIdentity, Clock clock) {
        this.identity = networkIdentity;
        this.state = connectionState;
        // The clock must be non-null, but the timestamp itself comes from
        // System.currentTimeMillis.
        clock.getClass();
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return this.identity.toString() + " state " + this.state;
    }
}
