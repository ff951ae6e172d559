/*
 * BreachSyncControl whose start and stop do nothing, in any order.
 */
package app.di.providers;

import breach3.BreachSyncControl;

public final class NoOpListener implements BreachSyncControl {
    @Override
    public final void start(){}

    @Override
    public final void stop(){}
}
