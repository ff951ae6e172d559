package app.cashier;

import java.util.concurrent.TimeUnit;

/**
 * Has no fields or methods; only its static initializer runs on load.
 */
public final class OneDayTimeout
{
    // One day in milliseconds is computed on class load; the result is not kept.
    static {
        TimeUnit.DAYS.toMillis(1L);
    }
}
