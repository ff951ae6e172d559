/*
 * Implements Clearable with a clear method that does nothing when called.
 */
package app.di.providers;

import actions.Clearable;

public final class NoOpHandler implements Clearable {
    @Override
    public final void clear() {
    }
}
