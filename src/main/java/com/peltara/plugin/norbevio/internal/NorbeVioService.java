package com.peltara.plugin.norbevio.internal;

import android.content.Intent;

import androidx.core.app.LookoutJobIntentService;

import java.util.HashMap;

import app.di.components.ServiceLocator;
import app.relay.RelayComponent;
import app.relay.RelayHandler;
import app.relayregistry.RelayRegistry;

/**
 * Sends each work intent to the RelayHandler registered for its action.
 */
public class NorbeVioService extends LookoutJobIntentService {

    @Override
    public void onHandleWork(Intent intent) {
        RelayRegistry registry = ServiceLocator.get(RelayComponent.class).relayRegistry();
        // Build the action to handler map once, rejecting duplicate actions
        synchronized (registry) {
            if (registry.actionHandlers == null) {
                registry.actionHandlers = new HashMap<>();
                for (RelayHandler handler : registry.handlers) {
                    for (String action : handler.getActions()) {
                        // put returns the earlier handler, so a non-null result means two handlers
                        // claim one action.
                        if (registry.actionHandlers.put(action, handler) != null) {
                            throw new IllegalArgumentException("Extension already registered for action: " + action);
                        }
                    }
                }
            }
        }
        RelayHandler handler;
        // A null intent reaches no handler and logs nothing. An unknown action is logged with the
        // registered actions and dropped.
        if (intent != null) {
            String action = intent.getAction();
            handler = (RelayHandler) registry.actionHandlers.get(action);
            synchronized (registry) {
                if (handler == null) {
                    registry.logger.error("Listener not found for service intent action:\n action = " + action
                            + "\n mActions = " + registry.actionHandlers.keySet());
                }
            }
        } else {
            handler = null;
        }
        if (handler != null) {
            handler.handleIntent(intent);
        }
    }
}
