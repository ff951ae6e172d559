package com.peltara.networksecurity.internal;

import app.network.NetworkIdentity;
import app.network.NetworkStateListener;

/**
 * Implementation for responding to network state changes
 */
public interface NetworkEventResponder {

    /**
     * The identity can be null; DisconnectResponder checks for it.
     */
    public void handle(NetworkIdentity networkIdentity, NetworkStateListener.ChangeReason reason);
}
