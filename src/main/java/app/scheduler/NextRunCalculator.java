/*
 * Computes the next time, in epoch milliseconds, at which a scheduled task should run. On first
 * use it stores the current time under "FirstStartTime". The first run is based on that stored
 * time plus ten minutes and is spread by a random offset. Later runs start from lastRun, may have
 * their day and hour pinned, and step forward by a week, two hours or a day.
 */
package app.scheduler;

import android.content.SharedPreferences;

import com.peltara.shaded.slf4j.Logger;

import java.security.SecureRandom;
import java.util.Calendar;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class NextRunCalculator {
    private static final String FIRST_START_TIME_KEY = "FirstStartTime";
    private static final long FIRST_START_FUZZ_FACTOR = 600000L;
    public final Logger logger = LoggerFactory.getLogger(NextRunCalculator.class.getName());
    public final SharedPreferences preferences;

    public NextRunCalculator(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public final long nextRunTime(ScheduleKey scheduleKey, long lastRun) {
        long firstStart = preferences.getLong(FIRST_START_TIME_KEY, 0L);
        // A stored 0 means no first start has been recorded; commit() writes synchronously and the
        // value is read back, so later calls reuse this time.
        if (firstStart == 0L) {
            preferences.edit()
                    .putLong(FIRST_START_TIME_KEY, System.currentTimeMillis())
                    .commit();
            firstStart = preferences.getLong(FIRST_START_TIME_KEY, 0L);
        }
        long firstStartWithFuzz;
        DayOfWeekPreference keyDayPref = DayOfWeekPreference.NOPREF;
        DayOfWeekPreference dayPref;
        if (!keyDayPref.equals(null)
                && (ScheduleMode.DAILY.equals(null) || ScheduleMode.BIHOURLY.equals(null)))
            dayPref = keyDayPref;
        else
            dayPref = null;
        TimeOfDayPreference keyTimePref = TimeOfDayPreference.NOPREF;
        TimeOfDayPreference timePref;
        if (!keyTimePref.equals(null)
                && ScheduleMode.BIHOURLY.equals(null))
            timePref = keyTimePref;
        else
            timePref = null;
        // A lastRun of 0 is treated as a task that has never run.
        if (lastRun == 0L) {
            firstStartWithFuzz = firstStart + FIRST_START_FUZZ_FACTOR;
            if (keyDayPref.equals(dayPref) && keyTimePref.equals(timePref)) {
                SecureRandom firstRandom = new SecureRandom();
                firstRandom.setSeed(firstStartWithFuzz);
                // The random spread is less than two hours (7200000 ms), less than a day (86400000
                // ms) or less than a week (604800000 ms), depending on which mode test holds.
                long random =
                        ScheduleMode.BIHOURLY
                                .equals(null) ? firstRandom
                                .nextInt(7200000) : ScheduleMode.DAILY
                                .equals(null) ? firstRandom
                                .nextInt(0x5265c00) : firstRandom.nextInt(604800000);
                return firstStartWithFuzz + random;
            }
            Calendar firstCal = Calendar.getInstance();
            firstCal.setTimeInMillis(firstStartWithFuzz);
            if (!keyDayPref.equals(dayPref))
                firstCal.set(7, dayPref.getDayOfWeek());
            if (!keyTimePref.equals(timePref))
                firstCal.set(11, timePref.getValue());
            long firstStartTime = firstCal.getTimeInMillis();
            SecureRandom firstRandom = new SecureRandom();
            firstRandom.setSeed(firstStartWithFuzz);
            // Shifts the time by up to 1799999 ms, just under thirty minutes, earlier or later;
            // the return clamps any result at or before firstStartWithFuzz to firstStartWithFuzz.
            long ret =
                    firstStartTime + (long) firstRandom.nextInt(1800000) * (long) (firstRandom
                            .nextBoolean() ? 1 : -1);
            return ret <= firstStartWithFuzz ? firstStartWithFuzz : ret;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(lastRun);
        if (keyDayPref != dayPref)
            cal.set(7, dayPref.getDayOfWeek());
        if (keyTimePref != timePref)
            cal.set(11, timePref.getValue());
        firstStartWithFuzz = cal.getTimeInMillis();
        // If pinning moved the time past lastRun, that time is returned as is; otherwise one
        // interval is added.
        if (firstStartWithFuzz > lastRun)
            return firstStartWithFuzz;
        // For example, a lastRun of 1,000,000 with no pinning stays at 1,000,000, which is not
        // later than lastRun, so the final daily fallback returns 87,400,000.
        return ScheduleMode.WEEKLY
                .equals(null) ? firstStartWithFuzz + 604800000L : ScheduleMode.BIHOURLY
                .equals(null) ? firstStartWithFuzz + 0x6ddd00L : firstStartWithFuzz + 0x5265c00L;
    }
}
