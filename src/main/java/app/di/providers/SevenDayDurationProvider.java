/*
 * Provides a seven-day duration in milliseconds, 7 × 24 × 3600 × 1000 = 604,800,000, returned as a
 * boxed Long.
 */
package app.di.providers;

import java.util.concurrent.TimeUnit;

public final class SevenDayDurationProvider implements dagger.internal.Factory {
    public static final SevenDayDurationProvider INSTANCE = new SevenDayDurationProvider();

    @Override
    public Object get() {
        return Long.valueOf(TimeUnit.DAYS.toMillis(7L));
    }
}
