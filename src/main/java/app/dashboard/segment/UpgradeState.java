/*
 * Lists upgrade and downgrade progress and failure states plus NONE; getEntries returns an
 * EnumEntries list built once from values().
 */
package app.dashboard.segment;



public enum UpgradeState {
    UPGRADE_IN_PROGRESS,
    UPGRADE_FAILED,
    DOWNGRADE_IN_PROGRESS,
    DOWNGRADE_FAILED,
    NONE;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<UpgradeState> getEntries() {
        return $ENTRIES;
    }
}
