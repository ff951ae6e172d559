/*
 * Supplies a Dismissible whose dismiss call does nothing and whose configuration is always the
 * shared NoOpConfiguration instance.
 */
package app.lifecycle3;

import app.config.NoOpConfiguration;

public final class NoOpDismissible implements Dismissible {
    @Override
    public final NoOpConfiguration getConfiguration() {
        return NoOpConfiguration.INSTANCE;
    }

    @Override
    public final void dismiss() {
    }
}
