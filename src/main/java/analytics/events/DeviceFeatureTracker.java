/*
 * Reports a device feature toggle as a "Feature State Changed" event under the "device" category,
 * with the feature name supplied by the caller.
 */
package analytics.events;

import app.analytics8.AnalyticsHelper;

public final class DeviceFeatureTracker {

    public final AnalyticsHelper analytics;

    public DeviceFeatureTracker(AnalyticsHelper analytics) {
        this.analytics = analytics;
    }

    public final void trackDeviceFeatureChange(String deviceFeature, boolean currentState) {

        // No earlier state is stored, so the previous value is taken as the opposite of
        // currentState: true gives previous "disabled" and new "enabled".
        KpiEventData eventData = new KpiEventData(
                "device",
                deviceFeature,
                null,
                null,
                null,
                currentState ? "disabled" : "enabled",
                currentState ? "enabled" : "disabled",
                null,
                null,
                null,
                null,
                null,
                "200",
                null,
                null,
                "null",
                null,
                null,
                // bitmask of the arguments left at their defaults
                225180
        );
        analytics.trackEvent("Feature State Changed", eventData.toMap());
    }
}
