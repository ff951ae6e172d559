/*
 * Holds a single analytics helper in a public final field, nothing more.
 */
package analytics.events;

import app.analytics8.AnalyticsHelper;

public final class ThreatAnalytics {
    public final AnalyticsHelper analytics;

    public ThreatAnalytics(AnalyticsHelper analytics) {
        this.analytics = analytics;
    }
}
