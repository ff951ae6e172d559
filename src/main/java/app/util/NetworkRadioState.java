/*
 * Lists radio states: Wi-Fi on, cellular on, or no network.
 */
package app.util;


public enum NetworkRadioState {
    WIFI_ON,
    CELLULAR_ON,
    NETWORK_OFF;

    /**
     * Built once from values(); getEntries returns it on every call.
     */
    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<NetworkRadioState> getEntries() {
        return $ENTRIES;
    }
}
