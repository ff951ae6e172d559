/*
 * Takes built analytics events through dispatch and offers a clear operation.
 */
package app.analytics;

public interface EventSink {
    void dispatch(AnalyticsEventImpl analyticsEventImpl);

    void clear();
}
