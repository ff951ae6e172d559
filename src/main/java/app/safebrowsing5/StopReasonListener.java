/*
 * Listener pair that is told the StopReason on stop and on resume.
 */
package app.safebrowsing5;

public interface StopReasonListener {
    void onResume(StopReason stopReason);

    void onStop(StopReason stopReason);
}
