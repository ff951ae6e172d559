/*
 * Accepts attribute-value reports, can clear them, and is started and stopped.
 */
package app.analytics6;

public interface Reporter {
    void report(AnalyticsAttribute attribute, Object value);

    void clear();

    void start();

    void stop();
}
