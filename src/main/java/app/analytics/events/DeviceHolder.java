/*
 * Holds one AnalyticsHelper, set at construction and exposed as the public delegate field for
 * callers.
 */
package app.analytics.events;

import app.analytics8.AnalyticsHelper;

public final class DeviceHolder {
    public final AnalyticsHelper delegate;

    public DeviceHolder(AnalyticsHelper analyticsHelper) {
        this.delegate = analyticsHelper;
    }
}
