/*
 * Requests a network-changed probe for each active-network event. Each event gets a fresh
 * NetworkSecurityProber, built from the stored application context and the NetworkSecurityModule
 * singleton.
 */
package com.peltara.networksecurity.internal;

import android.content.Context;

import app.runtime.ContextHolder;
import com.peltara.briletro.enums.ProbingTrigger;
import app.network.NetworkIdentity;
import app.network.NetworkStateListener;
import sydanix.NetworkSecurityProber;

/**
 * Requests a probe when the network changes.
 */
public final class NetworkChangedResponder implements NetworkEventResponder {

    private final ContextHolder contextHolder;

    public NetworkChangedResponder(Context applicationContext) {
        this.contextHolder = new ContextHolder(applicationContext);
    }

    @Override
    public void handle(NetworkIdentity networkIdentity, NetworkStateListener.ChangeReason reason) {
        // Building a new prober per call carries nothing over between events; only the context
        // holder built in the constructor is reused.
        NetworkSecurityProber networkSecurityProber =
                new NetworkSecurityProber((Context) contextHolder.context, NetworkSecurityModule.getInstance());

        networkSecurityProber.probe(ProbingTrigger.NETWORK_CHANGED);
    }
}
