/*
 * Starts the main component, looked up through the service locator, on the first initialize call
 * only.
 */
package app.init;

import app.di.components.ServiceLocator;
import app.di6.AppComponent;

/**
 * Starts the main component once.
 *
 */
public final class InitializerImpl implements Initializer {
    public boolean initialized;

    @Override
    public final void initialize() {
        if (initialized) {
            return;
        }

        ServiceLocator.get(AppComponent.class)
                .getMainComponent().start();
        // Set only after start returns, so an exception from start leaves the flag false and a
        // later call tries again.
        initialized = true;
    }
}
