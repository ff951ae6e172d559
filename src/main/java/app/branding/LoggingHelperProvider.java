/*
 * Dagger factory shared as one static INSTANCE; get builds a new LoggingHelper on every call.
 */
package app.branding;

import dagger.internal.Factory;

public final class LoggingHelperProvider implements Factory {
    public static final LoggingHelperProvider INSTANCE;

    static {
        INSTANCE = new LoggingHelperProvider();
    }

    @Override
    public final Object get() {
        return new LoggingHelper();
    }
}
