/*
 * Holds one AnalyticsHelper, set at construction and exposed as the public delegate field.
 */
package app.analytics.events;

import app.analytics8.AnalyticsHelper;

public final class AuthHolder {
    public final AnalyticsHelper delegate;

    public AuthHolder(AnalyticsHelper analyticsHelper) {
        this.delegate = analyticsHelper;
    }
}
