/*
 * Immutable holder for the Application, the PendingIntentFactory (kept in activityOptions) and the
 * RouteIntents (kept in intentFactory) that PermissionUpdateNotifier uses to build the
 * PendingIntent for its notification tap.
 */
package app.setup;

import android.app.Application;

import app.navigation3.RouteIntents;

import app.notification3.PendingIntentFactory;

public final class NotificationContext {
    public final Application application;
    public final PendingIntentFactory activityOptions;
    public final RouteIntents intentFactory;

    public NotificationContext(Application application2, PendingIntentFactory pendingIntentFactory, RouteIntents routeIntents) {
        this.application = application2;
        this.activityOptions = pendingIntentFactory;
        this.intentFactory = routeIntents;
    }
}
