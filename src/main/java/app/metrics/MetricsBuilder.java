package app.metrics;

import app.analytics.AnalyticsTracker;

/**
 * The metrics logger that AnalyticsComponent hands out: named events, counters and recorded values.
 */
public interface MetricsBuilder extends AnalyticsTracker {
    void increment(String name);

    void recordValue(String name, int value);
}
