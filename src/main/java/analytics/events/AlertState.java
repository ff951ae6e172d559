/*
 * Lists the alert lifecycle states, each carrying the lowercase text that getValue returns;
 * getEntries hands out one list of all constants, built once when the enum loads.
 */
package analytics.events;


import kotlin.enums.EnumEntries;

public enum AlertState {
    DETECTED("detected"),
    VIEWED("viewed"),
    DISMISSED("dismissed"),
    RESOLVED("resolved");

    private static final EnumEntries<AlertState> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String value;

    AlertState(String value) {
        this.value = value;
    }

    public static EnumEntries<AlertState> getEntries() {
        return $ENTRIES;
    }

    public String getValue() {
        return this.value;
    }
}
