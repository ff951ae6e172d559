/*
 * Gives the two ways a scan can end, completed or terminated, each with the lowercase text
 * returned by getStatus and listed by getEntries.
 */
package analytics.events;


import kotlin.enums.EnumEntries;

public enum ScanOutcome {
    COMPLETED("completed"),
    TERMINATED("terminated");

    private static final EnumEntries<ScanOutcome> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String status;
    ScanOutcome(String status){
        this.status = status;
    };

    public static EnumEntries<ScanOutcome> getEntries() {
        return $ENTRIES;
    }

    public String getStatus() {
        return this.status;
    }
}
