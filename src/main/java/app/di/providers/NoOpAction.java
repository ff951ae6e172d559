/*
 * Releasable whose release does nothing, so repeated calls have no effect.
 */
package app.di.providers;

import app.di.factory2.Releasable;

public final class NoOpAction implements Releasable {
    @Override
    public final void release(){

    }
}
