/*
 * Callback pair notified on enable and on disable.
 */
package app.norredor;

public interface StateListener {
    void onDisabled();

    void onEnabled();
}
