package app.dashboard.segment;

import app.di.components.ServiceLocator;

import app.enums.EnumEntries;

public enum ProtectionState {
    NOT_ENTITLED,
    SETUP_NEEDED,
    ENABLED_ALERT,
    ENABLED_SAFE,
    DISABLED,
    FEATURE_UPDATE;

    /**
     * Built once from values() and shared by every caller of getEntries.
     */
    private static final EnumEntries $ENTRIES = ServiceLocator.entriesOf(values());

    public static EnumEntries<ProtectionState> getEntries() {
        return $ENTRIES;
    }
}
