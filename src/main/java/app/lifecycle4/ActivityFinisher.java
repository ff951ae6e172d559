/*
 * Holds the collaborators for finishing an activity: a callback listener, an account settings
 * provider, the system ActivityManager and an analytics listener, all fixed at construction.
 */
package app.lifecycle4;

import android.app.ActivityManager;

import com.peltara.shaded.slf4j.Logger;

import account2.AccountSettingsProvider;

import app.analytics.AnalyticsListener;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class ActivityFinisher {
    public static final Logger LOG = LoggerFactory.getLogger(ActivityFinisher.class.getName());
    public final ActivityManager activityManager;
    public final AnalyticsListener analytics;
    public final ActivityFinisherListener listener;
    /**
     * Created per instance from j11.e_2.a(); field initializers run before the constructor body.
     */
    public final j11.b_2 helper = j11.e_2.a();
    public final AccountSettingsProvider tracker;

    /**
     * Callbacks the owner implements; finish, onDismissed and onResume take no arguments.
     */
    public interface ActivityFinisherListener {
        void finish();

        void onDismissed();

        void onResume();
    }

    public ActivityFinisher(ActivityFinisherListener listener, AccountSettingsProvider tracker, ActivityManager activityManager, AnalyticsListener analytics) {
        this.listener = listener;
        this.tracker = tracker;
        this.activityManager = activityManager;
        this.analytics = analytics;
    }
}
