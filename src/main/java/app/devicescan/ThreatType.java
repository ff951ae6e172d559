/*
 * Lists the two threat kinds a device scan can report, along with an entries list that is built
 * once.
 */
package app.devicescan;

import kotlin.enums.EnumEntries;

public enum ThreatType {
    PASSCODE_LOCK_THREAT,
    ROOT_ACCESS_THREAT;

    private static final EnumEntries<ThreatType> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ThreatType> getEntries() {
        return $ENTRIES;
    }
}
