package app.branding;

import ro0.d_2;

public final class LoggingHelperProvider implements d_2 {
    public static final LoggingHelperProvider INSTANCE;

    static {
        INSTANCE = new LoggingHelperProvider();
    }

    @Override
    public final Object get() {
        // Returns a new LoggingHelper on every call; only the provider itself is shared.
        return new LoggingHelper();
    }
}
