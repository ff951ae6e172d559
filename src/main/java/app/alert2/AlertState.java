package app.alert2;

import app.di.components.ServiceLocator;
import app.enums.EnumEntryList;

public enum AlertState {
    SETUP_NEEDED,
    ACTIVE,
    NOT_ACTIVE,
    DEVICE_SCAN_ALERT,
    SCREEN_LOCK_ALERT,
    ROOT_ACCESS_ALERT,
    MULTIPLE_ALERTS,
    MULTIPLE_CAUTION_ALERTS;

    /**
     * Cached once at class load from values(), so every getEntries call returns the same instance.
     */
    private static final EnumEntryList<AlertState> entries = ServiceLocator.entriesOf(values());

    public static EnumEntryList<AlertState> getEntries() {
        return entries;
    }
}
