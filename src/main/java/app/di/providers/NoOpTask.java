/*
 * Dismissable whose dismiss does nothing; construction keeps no state.
 */
package app.di.providers;

import app.device.Dismissable;

public final class NoOpTask implements Dismissable {
    public NoOpTask(){

    }

    @Override
    public final void dismiss(){

    }
}
