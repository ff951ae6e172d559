package app.dashboard.segment;

import app.di.components.ServiceLocator;

import app.enums.EnumEntries;

public enum UpgradeState {
    UPGRADE_IN_PROGRESS,
    UPGRADE_FAILED,
    DOWNGRADE_IN_PROGRESS,
    DOWNGRADE_FAILED,
    NONE;

    /**
     * Built once from values() and shared by every caller of getEntries.
     */
    private static final EnumEntries $ENTRIES = ServiceLocator.entriesOf(values());

    public static EnumEntries<UpgradeState> getEntries() {
        return $ENTRIES;
    }
}
