/*
 * Abstract NetworkStateCallback with one concrete singleton, EmptyStateHolder.INSTANCE, which adds
 * nothing of its own.
 */
package app.passwords;

import app.network.viewmodel.NetworkStateCallback;

public abstract class EmptyState implements NetworkStateCallback {

    public static final class EmptyStateHolder extends EmptyState {
        public static final EmptyStateHolder INSTANCE = new EmptyStateHolder();
    }
}
