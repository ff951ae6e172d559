/*
 * Enumerates an hour-of-day preference, each constant pairing a code with a 12-hour display
 * string: -1 for NOPREF, then 0 to 23 for midnight through 11 PM. Three lookups scan values() in
 * declaration order: code to string, exact string to constant, and code to constant. Each lookup
 * falls back to NOPREF without logging.
 */
package app.scheduler;

public enum TimeOfDayPreference {

    NOPREF(-1, "No Preference"),
    MIDNIGHT(0, "12:00 AM"),
    ONE_AM(1, "1:00 AM"),
    TWO_AM(2, "2:00 AM"),
    THREE_AM(3, "3:00 AM"),
    FOUR_AM(4, "4:00 AM"),
    FIVE_AM(5, "5:00 AM"),
    SIX_AM(6, "6:00 AM"),
    SEVEN_AM(7, "7:00 AM"),
    EIGHT_AM(8, "8:00 AM"),
    NINE_AM(9, "9:00 AM"),
    TEN_AM(10, "10:00 AM"),
    ELEVEN_AM(11, "11:00 AM"),
    NOON(12, "12:00 PM"),
    ONE_PM(13, "1:00 PM"),
    TWO_PM(14, "2:00 PM"),
    THREE_PM(15, "3:00 PM"),
    FOUR_PM(16, "4:00 PM"),
    FIVE_PM(17, "5:00 PM"),
    SIX_PM(18, "6:00 PM"),
    SEVEN_PM(19, "7:00 PM"),
    EIGHT_PM(20, "8:00 PM"),
    NINE_PM(21, "9:00 PM"),
    TEN_PM(22, "10:00 PM"),
    ELEVEN_PM(23, "11:00 PM"),;
    public static final TimeOfDayPreference DEFAULT_VALUE = NOPREF;
    private final String mTimeStr;

    private final int mTimeValue;

    TimeOfDayPreference(int timeValue, String timeStr) {
        this.mTimeValue = timeValue;
        this.mTimeStr = timeStr;
    }

    /**
     * For example, 13 returns "1:00 PM", while 24 finds no match and returns "No Preference".
     */
    public static String getStringFromValue(int time) {
        TimeOfDayPreference[] times = values();
        int count = times.length;
        for (int index = 0; index < count; index++) {
            TimeOfDayPreference candidate = times[index];
            if (candidate.getValue() == time)
                return candidate.getString();
        }

        return DEFAULT_VALUE.getString();
    }

    public static TimeOfDayPreference getValueFromString(String time) {
        TimeOfDayPreference[] times = values();
        int count = times.length;
        for (int index = 0; index < count; index++) {
            TimeOfDayPreference candidate = times[index];
            // Matching is exact, so "1:00 pm" or "13:00" find nothing and return NOPREF.
            if (candidate.getString().equals(time))
                return candidate;
        }

        return DEFAULT_VALUE;
    }

    public static TimeOfDayPreference timeEnumFromInt(int value) {
        TimeOfDayPreference[] times = values();
        int count = times.length;
        for (int index = 0; index < count; index++) {
            TimeOfDayPreference candidate = times[index];
            if (candidate.getValue() == value)
                return candidate;
        }

        return DEFAULT_VALUE;
    }

    public String getString() {
        return mTimeStr;
    }

    /**
     * Codes 0 to 23 equal the hour on a 24-hour clock, so NOON gives 12 and ELEVEN_PM gives 23;
     * NOPREF gives -1.
     */
    public int getValue() {
        return mTimeValue;
    }
}
