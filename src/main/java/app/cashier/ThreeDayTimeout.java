package app.cashier;

import java.util.concurrent.TimeUnit;

/**
 * Has no fields or methods; only its static initializer runs on load.
 */
public final class ThreeDayTimeout
{
    // Three days in milliseconds are computed on class load; the result is not kept.
    static {
        TimeUnit.DAYS.toMillis(3L);
    }
}
