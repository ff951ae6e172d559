/*
 * Holds the application with a pending-intent factory and route-intent helper, so classes such as
 * NetworkSecurityIntro can take all three as one constructor argument.
 */
package app.messaging;

import android.app.Application;

import app.notification3.PendingIntentFactory;

import app.navigation3.RouteIntents;

public final class AppDependencies {
    public final Application application;
    public final PendingIntentFactory settings;
    public final RouteIntents tracker;

    public AppDependencies(Application application, PendingIntentFactory settings, RouteIntents tracker) {
        this.application = application;
        this.settings = settings;
        this.tracker = tracker;
    }
}
