package app.devicescan;

import app.di.components.ServiceLocator;
import app.enums.EnumEntries;

public enum ThreatType {
    PASSCODE_LOCK_THREAT,
    ROOT_ACCESS_THREAT;

    /**
     * Built from values(), so entries follow declaration order.
     */
    private static final EnumEntries<ThreatType> $ENTRIES = ServiceLocator.entriesOf(values());

    public static EnumEntries<ThreatType> getEntries() {
        return $ENTRIES;
    }
}
