/*
 * Listener whose call does nothing, for callers that require one.
 */
package app.subscription;

import listeners.Listener;

public final class NoOpListener implements Listener {

    @Override
    public final void call() {
    }
}
