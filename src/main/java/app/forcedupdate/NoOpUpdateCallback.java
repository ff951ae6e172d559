/*
 * UpdateRequiredCallback whose onUpdateRequired returns at once without doing anything.
 */
package app.forcedupdate;

public final class NoOpUpdateCallback implements UpdateRequiredCallback {
    @Override
    public final void onUpdateRequired() {
    }
}
