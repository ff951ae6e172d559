/*
 * javax.inject Provider whose get builds a new LoggingComponent on every call; INSTANCE is one
 * shared factory.
 */
package app.logging;

import javax.inject.Provider;

public final class LoggingComponentFactory implements Provider {

    public static final LoggingComponentFactory INSTANCE = new LoggingComponentFactory();

    @Override
    public final Object get() {
        return new LoggingComponent();
    }
}
