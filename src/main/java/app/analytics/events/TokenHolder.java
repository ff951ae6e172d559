/*
 * Holds one AnalyticsHelper, set at construction and exposed as the public delegate field for
 * callers.
 */
package app.analytics.events;

import app.analytics8.AnalyticsHelper;

public final class TokenHolder {
    public final AnalyticsHelper delegate;

    public TokenHolder(AnalyticsHelper analyticsHelper) {
        this.delegate = analyticsHelper;
    }
}
