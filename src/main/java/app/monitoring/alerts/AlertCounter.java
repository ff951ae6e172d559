/*
 * Receives an alert count, a status string and event names to track.
 */
package app.monitoring.alerts;

public interface AlertCounter {
    void setAlertCount(int i);

    void setStatus(String str);

    void trackEvent(String str);
}
