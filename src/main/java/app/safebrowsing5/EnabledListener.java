/*
 * Single-method callback receiving an enabled state as a boolean.
 */
package app.safebrowsing5;

public interface EnabledListener {
    void onEnabledChanged(boolean enabled);
}
