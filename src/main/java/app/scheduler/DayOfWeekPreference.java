/*
 * Enumerates a day-of-week preference, each constant pairing an int code with a display string: -1
 * for NOPREF, then 0 for Sunday through 6 for Saturday. The lookups by code and by string scan
 * values() in declaration order. When nothing matches they log an error and fall back to NOPREF.
 * getDayOfWeek shifts the code up by one, so Sunday maps to 1 and Saturday to 7.
 */
package app.scheduler;

import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

public enum DayOfWeekPreference {

    NOPREF(-1, "No Preference"),
    SUNDAY(0, "Sunday"),
    MONDAY(1, "Monday"),
    TUESDAY(2, "Tuesday"),
    WEDNESDAY(3, "Wednesday"),
    THURSDAY(4, "Thursday"),
    FRIDAY(5, "Friday"),
    SATURDAY(6, "Saturday"),;

    public static final DayOfWeekPreference DEFAULT_VALUE = NOPREF;
    private static final Logger LOGGER = LoggerFactory.getLogger(DayOfWeekPreference.class.getName());

    private final String mDayStr;
    private final int mDayValue;

    DayOfWeekPreference(int dayValue, String dayStr) {
        this.mDayStr = dayStr;
        this.mDayValue = dayValue;
    }

    public static DayOfWeekPreference dayEnumFromInt(int value) {
        for (DayOfWeekPreference day : values()) {
            if (day.getValue() == value)
                return day;
        }
        // Unknown codes such as 7 or -2 end here; NOPREF itself is found by its code, -1.
        LOGGER.error((new StringBuilder()).append("Invalid day: ").append(value).toString());
        return DEFAULT_VALUE;
    }

    public static DayOfWeekPreference getValueFromString(String day) {
        DayOfWeekPreference[] days = values();
        int count = days.length;
        for (int index = 0; index < count; index++) {
            DayOfWeekPreference candidate = days[index];
            // Matching is exact and case-sensitive, so "sunday" falls back to NOPREF; a null
            // argument matches nothing and also falls back.
            if (candidate.getString().equals(day))
                return candidate;
        }
        LOGGER.error((new StringBuilder()).append("Invalid day: ").append(day).toString());
        return DEFAULT_VALUE;
    }

    /** Maps this preference to the matching {@link java.util.Calendar} day-of-week value. */
    public int getDayOfWeek() {
        switch (mDayValue) {
            case 0:
                return 1;

            case 1:
                return 2;

            case 2:
                return 3;

            case 3:
                return 4;

            case 4:
                return 5;

            case 5:
                return 6;

            case 6:
                return 7;

            // Only NOPREF reaches this branch, because every other constant has a code from 0 to
            // 6; it logs an error and returns 1, the same result as Sunday.
            default:
                LOGGER.error((new StringBuilder())
                        .append("Invalid day of week in scheduler [")
                        .append(mDayValue)
                        .append("]").toString());
                return 1;
        }
    }

    public String getString() {
        return mDayStr;
    }

    public int getValue() {
        return mDayValue;
    }
}
