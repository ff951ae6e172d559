/*
 * Enumerates thirteen network security states. The Kotlin EnumEntries list is built from values()
 * once, at class load.
 */
package app.status4;


public enum SecurityState {
    NOT_ACTIVE,
    SETUP_NEEDED,
    ACTIVE,
    WIFI_OFF,
    PROTECTION_DISABLED,
    NETWORK_ENCRYPTED,
    WIFI_ALERT,
    VPN_ALERT,
    MULTIPLE_ALERTS,
    OTHER_VPN_ACTIVE,
    PRIVATE_DNS_STRICT,
    HTTP_PROXY_DETECT,
    VPN_ALWAYS_ON;

    private static final kotlin.enums.EnumEntries<SecurityState> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    /**
     * Returns the same cached list on every call, in declaration order, so entry i has ordinal i.
     */
    public static kotlin.enums.EnumEntries<SecurityState> getEntries() {
        return entries;
    }
}
