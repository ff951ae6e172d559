package app.util;

/**
 * A check that runs only where it is enabled: there the value must not be null.
 */
public final class Checks {
    private Checks() {
    }

    public static void check(Object value, boolean enabled) {
        if (enabled && value == null) {
            throw new IllegalStateException("Required value is null");
        }
    }
}
