/*
 * Single no-argument callback signalling completion.
 */
package app.telemetry2;

public interface Callback {
    void onComplete();
}
