/*
 * Three directions for a pending change, with the enum entries cached once and returned by
 * getEntries.
 */
package app.norredor;

public enum UpgradeDirection {
    UPGRADE,
    DOWNGRADE,
    NONE;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<UpgradeDirection> getEntries() {
        return $ENTRIES;
    }
}
