/*
 * Implements the start and stop listener callbacks with empty bodies, so both notifications are
 * ignored.
 */
package app.di.providers;

import app.listeners.SimpleListener;

public final class NoOpListener2 implements SimpleListener {
    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }
}
