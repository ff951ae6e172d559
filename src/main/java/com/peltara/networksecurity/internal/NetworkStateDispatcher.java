/*
 * Turns each connection-state change into one newly built responder and passes it the network
 * identity and change reason. Active networks get a probe request, disconnects cancel and publish,
 * captive portals get scheduled detection, and evaluating networks get an immediate detection
 * request. Every state except ACTIVE first calls checkInitialized, which throws
 * IllegalStateException if the module lacks its dependencies.
 */
package com.peltara.networksecurity.internal;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.network.NetworkIdentity;
import app.network.NetworkStateListener;

/**
 * Dispatches network change events to the implementation of {@link NetworkEventResponder}
 * corresponding to the network state
 */
public final class NetworkStateDispatcher implements NetworkStateListener {
    private final static Logger logger = LoggerFactory.getLogger(NetworkStateDispatcher.class.getName());

    private final ResponderDependencies dependencies;

    public NetworkStateDispatcher(ResponderDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public void onStateChanged(int status, ConnectionState state, NetworkIdentity networkIdentity,
                               ChangeReason reason) {
        NetworkEventResponder responder;
        NetworkSecurityModule module;
        switch (state) {
            case ACTIVE:
                responder = new NetworkChangedResponder(dependencies.context);
                break;
            case DISCONNECTED:
                module = dependencies.module;
                module.checkInitialized();
                // Unlike the captive portal case, this builds a fresh CaptivePortalConfig around
                // the dependencies' job scheduler instead of reusing the module's config. The
                // cancel tag is the same either way.
                responder = new DisconnectResponder(module.probingRequester,
                        new CaptivePortalConfig(dependencies.jobScheduler));
                break;
            case CAPTIVE_PORTAL:
                module = dependencies.module;
                module.checkInitialized();
                responder = new CaptivePortalScheduler(module.captivePortalConfig);
                break;
            case EVALUATING:
                module = dependencies.module;
                module.checkInitialized();
                responder = new CaptivePortalResponder(module.probingRequester, dependencies.probingPrefs);
                break;
            default:
                // Any state without a case here throws, so a new ConnectionState value needs its
                // own case.
                throw new IllegalArgumentException("Responder not implemented for " + state);
        }
        responder.handle(networkIdentity, reason);
    }
}
