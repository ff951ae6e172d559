/*
 * Lists the two sources a scan report can come from.
 */
package app.telratec;


public enum TelraTecSource {
    DEFAULT,
    DEVICE_SCAN_INFO;

    /**
     * Built once from values(), so getEntries returns the same cached list on every call.
     */
    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<TelraTecSource> getEntries() {
        return $ENTRIES;
    }
}
