/*
 * Receives analytics events for tracking, with switches for tracking and verbosity that each take
 * a reason string.
 */
package app.analytics;

public interface AnalyticsListener {
    void flush();

    void setTrackingEnabled(Boolean enabled, String reason);

    void setVerbose(Boolean verbose, String reason);

    void track(AnalyticsEvent analyticsEvent);

    void trackWithVerbosity(AnalyticsEventImpl analyticsEventImpl, SamplingMode samplingMode);

    enum SamplingMode {
        UNSAMPLED,
        SERVER_CONTROLLED_VERBOSE
    }
}
