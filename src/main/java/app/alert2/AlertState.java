/*
 * Lists the alert states; entries caches the constants once as a Kotlin EnumEntries list built
 * from values().
 */
package app.alert2;


public enum AlertState {
    SETUP_NEEDED,
    ACTIVE,
    NOT_ACTIVE,
    DEVICE_SCAN_ALERT,
    SCREEN_LOCK_ALERT,
    ROOT_ACCESS_ALERT,
    MULTIPLE_ALERTS,
    MULTIPLE_CAUTION_ALERTS;

    private static final kotlin.enums.EnumEntries<AlertState> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<AlertState> getEntries() {
        return entries;
    }
}
