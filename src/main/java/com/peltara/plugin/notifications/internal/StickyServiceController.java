/*
 * Ties NotificationService to a lifecycle. start binds to the service with BIND_AUTO_CREATE, which
 * creates it if needed, and stop unbinds and stops it. start stores the connection and whether the
 * bind succeeded, and stop relies on both, so stop does nothing until start has run once. The
 * Intents are built against serviceIntentSource.context, while binding, unbinding and stopping go
 * through the application.
 */
package com.peltara.plugin.notifications.internal;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.analytics.AnalyticsListener;
import crypto.EncryptionParams;
import app.notification3.NetworkSecurityIntents;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.notify.model.Lifecycle2;

import com.peltara.plugin.notifications.internal.sticky.NotificationService;
import com.peltara.shaded.slf4j.Logger;

public final class StickyServiceController implements Lifecycle2 {
    public final AnalyticsListener delayModule;
    public final EncryptionParams stickyModule;
    public final NetworkSecurityIntents serviceIntentSource;
    public final Application application;
    /**
     * Connection passed to bindService in start and to unbindService in stop; it is null until
     * start runs, and stop does not clear it.
     */
    public ExistingUserPages stickyConnection;
    public final Logger logger = LoggerFactory.getLogger(StickyServiceController.class.getName());
    /**
     * Holds bindService's result; stop unbinds only while this is true, because Android throws
     * IllegalArgumentException when asked to unbind a connection that is not bound.
     */
    public boolean bound = false;

    public StickyServiceController(Application application, EncryptionParams stickyModule, NetworkSecurityIntents serviceIntentSource, AnalyticsListener delayModule) {
        this.application = application;
        this.stickyModule = stickyModule;
        this.serviceIntentSource = serviceIntentSource;
        this.delayModule = delayModule;
    }

    @Override
    public final void start() {
        Intent stickyIntent = new Intent(serviceIntentSource.context, NotificationService.class);

        stickyModule.getClass();
        logger.info("{} startAndBindForegroundService", "[StickyServiceController]");

        ExistingUserPages stickyConnection = new ExistingUserPages(this);
        this.stickyConnection = stickyConnection;
        bound = application.bindService(stickyIntent, stickyConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public final void stop() {
        stickyModule.getClass();
        logger.info("{} stopAndUnbindForegroundService", "[StickyServiceController]");
        ExistingUserPages existingUserPages = stickyConnection;
        if (existingUserPages != null) {
            if (bound) {
                application.unbindService(existingUserPages);
                bound = false;
            }
            Intent stopIntent = new Intent(serviceIntentSource.context, NotificationService.class);

            // Runs even when the bind failed, as long as start has run at least once.
            application.stopService(stopIntent);
        }
    }
}
