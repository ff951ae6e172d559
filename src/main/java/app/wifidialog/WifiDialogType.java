package app.wifidialog;


/**
 * Names the three Wi-Fi dialog kinds. Their Kotlin EnumEntries list is cached once at class load,
 * in declaration order.
 */
public enum WifiDialogType {
    DISCONNECT_WIFI_DIALOG_TILE,
    DISCONNECT_WIFI_DIALOG,
    TRUST_WIFI_DIALOG;

    private static final kotlin.enums.EnumEntries<WifiDialogType> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<WifiDialogType> getEntries() {
        return entries;
    }
}
