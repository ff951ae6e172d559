/*
 * Callback interface with one method that takes no arguments and returns nothing.
 */
package app.forcedupdate;

public interface UpdateRequiredCallback {
    void onUpdateRequired();
}
