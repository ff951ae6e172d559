package app.devicepolicy;

import app.animation.IdentityTextTransformation;

import android.content.SharedPreferences;

import analytics.events.PermissionEvents;

import app.deviceadmin2.AdminChangeListener;

import permission.model.PermissionState;

/**
 * Concrete implementation of {@link AdminChangeListener} that reports the device admin state change to {@link PermissionEvents}
 * if the state has been changed from PROMPT_FIRST_TIME to GRANTED.
 */
public final class DeviceAdminReporter implements AdminChangeListener {

    public final PermissionEvents analytics;
    public final SharedPreferences preferences;

    public DeviceAdminReporter(PermissionEvents analytics, SharedPreferences preferences) {
        this.analytics = analytics;
        this.preferences = preferences;
    }

    @Override
    public void onAdminChanged() {
        // A missing key reads as false, so the old state defaults to PROMPT_FIRST_TIME.
        PermissionState oldState = PermissionState.PROMPT_FIRST_TIME;
        if (preferences.getBoolean("device_admin_granted_key", false)) {
            oldState = PermissionState.GRANTED;
        }
        // The flag is written before the comparison below.
        IdentityTextTransformation.putBooleanPreference(preferences, "device_admin_granted_key", true);
        PermissionState newState = PermissionState.GRANTED;
        // newState is always GRANTED, so an event fires only when the stored flag was false or
        // absent. Later calls stay silent.
        if (oldState != newState) {
            analytics.trackPermissionChanged("device admin", oldState.name(), newState.name());
        }
    }
}
