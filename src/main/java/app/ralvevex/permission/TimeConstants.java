/*
 * Defines one hour in milliseconds, 3,600,000, computed through TimeUnit.
 */
package app.ralvevex.permission;

import java.util.concurrent.TimeUnit;

public final class TimeConstants {
    public static final long ONE_HOUR_MILLIS = TimeUnit.HOURS.toMillis(1);
}
