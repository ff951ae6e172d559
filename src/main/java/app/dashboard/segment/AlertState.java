package app.dashboard.segment;

import app.di.components.ServiceLocator;

import app.enums.EnumEntries;

public enum AlertState {
    SAFE,
    ALERT,
    SETUP_NEEDED,
    INACTIVE,
    FEATURE_UPDATE;

    /**
     * Built once from values(); getEntries returns this shared list.
     */
    private static final EnumEntries $ENTRIES = ServiceLocator.entriesOf(values());

    public static EnumEntries<AlertState> getEntries() {
        return $ENTRIES;
    }
}
