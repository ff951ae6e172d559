/*
 * Millisecond constants: fourteen days equals 1,209,600,000 and fifteen minutes equals 900,000.
 */
package app.config5;

import java.util.concurrent.TimeUnit;

public final class Durations {
   public static final long FOURTEEN_DAYS_MILLIS = TimeUnit.DAYS.toMillis(14L);
   public static final long FIFTEEN_MINUTES_MILLIS = TimeUnit.MINUTES.toMillis(15L);
}
