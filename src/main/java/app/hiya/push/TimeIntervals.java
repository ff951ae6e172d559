/*
 * Millisecond durations of one minute (60000), one second (1000) and ten seconds (10000), each
 * computed once through TimeUnit.
 */
package app.hiya.push;

import java.util.concurrent.TimeUnit;

public final class TimeIntervals {
    public static final long ONE_MINUTE_MILLIS = TimeUnit.MINUTES.toMillis(1);

    public static final long ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);

    public static final long TEN_SECONDS_MILLIS = TimeUnit.SECONDS.toMillis(10);

}
