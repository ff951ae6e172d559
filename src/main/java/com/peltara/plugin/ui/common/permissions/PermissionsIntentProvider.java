/*
 * Wraps the app's default activity intent from IntentFactory in a PendingIntent.
 */
package com.peltara.plugin.ui.common.permissions;

import android.app.Application;
import android.app.PendingIntent;

import com.peltara.plugin.ui.common.routing.IntentFactory;

public class PermissionsIntentProvider {
    private final Application application;
    private final IntentFactory activityIntentProvider;

    public PermissionsIntentProvider(Application application, IntentFactory activityIntentProvider) {
        this.application = application;
        this.activityIntentProvider = activityIntentProvider;
    }

    public PendingIntent getPendingIntent() {
        // FLAG_CANCEL_CURRENT cancels any matching PendingIntent first, so each call returns a
        // fresh one; the request code is always 0.
        return PendingIntent.getActivity(application, 0, activityIntentProvider.getDefaultIntent(), PendingIntent.FLAG_CANCEL_CURRENT);
    }
}
