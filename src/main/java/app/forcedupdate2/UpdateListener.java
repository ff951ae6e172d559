/*
 * Listener interface with a single no-argument callback, onForced.
 */
package app.forcedupdate2;

public interface UpdateListener {
    void onForced();
}
