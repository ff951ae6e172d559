/*
 * Implements UpdateListener with an onForced callback that does nothing when called.
 */
package app.di.providers;

import app.forcedupdate2.UpdateListener;

public final class NoOpObserver implements UpdateListener {
    @Override
    public final void onForced() {
    }
}
