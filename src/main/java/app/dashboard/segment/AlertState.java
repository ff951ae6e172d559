/*
 * Lists five alert states; getEntries returns an EnumEntries list built once from values() and
 * then reused.
 */
package app.dashboard.segment;



public enum AlertState {
    SAFE,
    ALERT,
    SETUP_NEEDED,
    INACTIVE,
    FEATURE_UPDATE;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<AlertState> getEntries() {
        return $ENTRIES;
    }
}
