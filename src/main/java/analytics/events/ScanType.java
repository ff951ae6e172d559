/*
 * Names how a scan was started, initial-automated, scheduled or manual, each carrying the
 * lowercase text that getType returns, with getEntries listing all three.
 */
package analytics.events;


import kotlin.enums.EnumEntries;

public enum ScanType {
    INITIAL_AUTOMATED("initial-automated"),
    SCHEDULED("scheduled"),
    MANUAL("manual");

    private static final EnumEntries<ScanType> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String type;
    ScanType(String type) {
        this.type =type;
    }

    public static EnumEntries<ScanType> getEntries() {
        return $ENTRIES;
    }

    public String getType(){
        return this.type;
    }
}
