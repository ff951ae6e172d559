/*
 * Dagger factory that builds a new ActivityFinisher on each get call, resolving its four
 * dependencies from their providers at that moment rather than when the factory is created.
 */
package app.lifecycle4;

import android.app.ActivityManager;

import account2.AccountSettingsProvider;

import app.analytics.AnalyticsListener;
import app.module.ServiceProvider;

import listeners.ListenerProvider;

public final class ActivityFinisherProvider implements dagger.internal.Factory {
    public final javax.inject.Provider<ActivityManager> activityManagerProvider;
    public final javax.inject.Provider<AnalyticsListener> analyticsProvider;
    public final javax.inject.Provider<ActivityFinisher.ActivityFinisherListener> listenerProvider;
    public final javax.inject.Provider<AccountSettingsProvider> trackerProvider;

    /**
     * The typed arguments are stored in javax.inject.Provider fields, so each of them must be usable as one.
     */
    public ActivityFinisherProvider(ListenerProvider listenerProvider, ro0.b_2 trackerProvider, ServiceProvider activityManagerProvider, ro0.b_2 analyticsProvider) {
        this.listenerProvider = listenerProvider;
        // trackerProvider and analyticsProvider share the type ro0.b_2, so swapping them at the
        // call site still compiles but wires the wrong object into each slot.
        this.trackerProvider = trackerProvider;
        this.activityManagerProvider = activityManagerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public final Object get() {
        // Argument order must match ActivityFinisher's constructor: listener, tracker, activity
        // manager, analytics.
        return new ActivityFinisher(this.listenerProvider.get(), this.trackerProvider.get(), this.activityManagerProvider.get(), this.analyticsProvider.get());
    }
}
