/*
 * Takes a disconnect work intent, reads the network identity it carries and hands it to the
 * module's network context provider through onStop. Nothing is passed on when the extra is missing
 * or the module is not yet initialized.
 */
package com.peltara.networksecurity.internal;

import android.content.Intent;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import app.network.NetworkIdentity;
import app.relay.RelayHandler;

/**
 * NetworkSecurityService's publish_disconnect work, which DisconnectResponder enqueues: the network
 * that was left (its "NETWORK_IDENTITY" extra) goes to the module's probing-result listener.
 */
public final class DisconnectPublisher implements RelayHandler {
    private static final Logger logger = LoggerFactory.getLogger(DisconnectPublisher.class.getName());
    private final NetworkSecurityModule module;

    public DisconnectPublisher(NetworkSecurityModule module) {
        this.module = module;
    }

    @Override
    public void handleIntent(Intent intent) {
        NetworkIdentity networkIdentity = intent.getParcelableExtra("NETWORK_IDENTITY");
        // The identity is checked before the module; either failure is logged and the intent is
        // dropped without a retry.
        if (networkIdentity == null || !module.isInitialized()) {
            logger.error("Network Security disconnect without a network identity or before initialize");
            return;
        }
        module.networkContextProvider.onStop(networkIdentity);
    }

    @Override
    public String[] requiredPermissions() {
        // The permission string ends in publish_disconnect, the name of the work this handler
        // serves.
        return new String[]{"com.peltara.networksecurity.publish_disconnect"};
    }
}
