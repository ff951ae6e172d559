/*
 * Bundles the navigation actions, the Application and a NetworkEventSource for navigation code;
 * the constructor stores them in public final fields.
 */
package app.navigation5;

import android.app.Application;

import network.NetworkEventSource;

import rx.Scheduler;

public final class NavigationHelper {
    public final NavigationActions navigator;
    public final Application application;
    public final NetworkEventSource dispatcher;

    public NavigationHelper(NavigationActions navigationActions, Application
            application2, NetworkEventSource networkEventSource, Scheduler scheduler) {
        this.navigator = navigationActions;
        this.application = application2;
        this.dispatcher = networkEventSource;
    }
}
