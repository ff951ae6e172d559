/*
 * Callback contract taking one long value through onTime.
 */
package app.bootstrap;

public interface TimeListener {
    void onTime(long j);
}
