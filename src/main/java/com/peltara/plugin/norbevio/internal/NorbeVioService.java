/*
 * Routes each queued work intent to the handler registered for its action. On first use it builds
 * an action-to-handler map, with each listener claiming the actions its requiredPermissions
 * returns. The map is stored in the registry's cache under the registry's lock, so concurrent
 * workers share one map.
 */
package com.peltara.plugin.norbevio.internal;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import java.util.HashMap;

import app.di.components.ServiceLocator;
import app.relay.AppComponent;
import app.relay.RelayHandler;
import app.session.SessionManager2;

public class NorbeVioService extends JobIntentService {

    @Override
    public void onHandleWork(Intent intent) {
        SessionManager2 registry = ServiceLocator.get(AppComponent.class).getTelemetry();
        // Build the action to handler map once, rejecting duplicate actions
        synchronized (registry) {
            if (registry.cache == null) {
                registry.cache = new HashMap<>();
                for (RelayHandler handler : registry.listeners) {
                    for (String action : handler.requiredPermissions()) {
                        // put returns the earlier handler for the action, so a non-null result
                        // means two handlers claimed the same action string.
                        if (registry.cache.put(action, handler) != null) {
                            throw new IllegalArgumentException("Extension already registered for action: " + action);
                        }
                    }
                }
            }
        }
        RelayHandler handler;
        if (intent != null) {
            String action = intent.getAction();
            handler = (RelayHandler) registry.cache.get(action);
            synchronized (registry) {
                // An unknown or null action leaves the handler null; the miss is logged with every
                // known action, and no work is done.
                if (handler == null) {
                    registry.logger.error("Listener not found for service intent action:\n action = " + action
                            + "\n mActions = " + registry.cache.keySet());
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
