/*
 * Lists six protection states, from NOT_ENTITLED to FEATURE_UPDATE; getEntries returns an
 * EnumEntries list built once from values() and reused.
 */
package app.dashboard.segment;

public enum ProtectionState {
    NOT_ENTITLED,
    SETUP_NEEDED,
    ENABLED_ALERT,
    ENABLED_SAFE,
    DISABLED,
    FEATURE_UPDATE;

    private static final kotlin.enums.EnumEntries<ProtectionState> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<ProtectionState> getEntries() {
        return $ENTRIES;
    }
}
