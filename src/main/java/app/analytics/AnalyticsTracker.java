/*
 * Creates analytics events, logs named events and sets integer properties.
 */
package app.analytics;

public interface AnalyticsTracker {
    void setIntProperty(String name, int value);

    AnalyticsEventImpl createEvent();

    void logEvent(String name);
}
