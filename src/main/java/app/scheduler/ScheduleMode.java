/*
 * Enumerates scheduling modes, each pairing an int code with a display string. The lookups by code
 * and by exact string scan values() in declaration order. When nothing matches they return WEEKLY,
 * the default, without logging.
 */
package app.scheduler;

public enum ScheduleMode {

    OFF(0, "Off"),
    DAILY(1, "Daily"),
    WEEKLY(2, "Weekly"),
    /**
     * The codes are 0, 1, 2 and 4; no constant has code 3, so getValueFromInt(3) returns WEEKLY.
     */
    BIHOURLY(4, "BiHourly");

    public static final ScheduleMode DEFAULT_VALUE = WEEKLY;

    private final String mStateString;
    private final int mStateValue;

    ScheduleMode(int stateValue, String stateString) {
        this.mStateValue = stateValue;
        this.mStateString = stateString;
    }

    public static ScheduleMode getValueFromInt(int state) {
        ScheduleMode[] modes = values();
        int count = modes.length;
        for (int index = 0; index < count; index++) {
            ScheduleMode mode = modes[index];
            if (mode.getValue() == state)
                return mode;
        }

        return DEFAULT_VALUE;
    }

    public static ScheduleMode getValueFromString(String state) {
        ScheduleMode[] modes = values();
        int count = modes.length;
        for (int index = 0; index < count; index++) {
            ScheduleMode mode = modes[index];
            // A null state matches no string and returns WEEKLY.
            if (mode.getString().equals(state))
                return mode;
        }

        return DEFAULT_VALUE;
    }

    public String getString() {
        return mStateString;
    }

    public int getValue() {
        return mStateValue;
    }
}
