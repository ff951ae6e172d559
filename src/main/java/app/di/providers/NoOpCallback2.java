/*
 * Implements Refreshable with an execute method that does nothing when called.
 */
package app.di.providers;

import devicemetadata.Refreshable;

public final class NoOpCallback2 implements Refreshable {
    @Override
    public final void execute() {
    }
}
