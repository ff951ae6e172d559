/*
 * Two Wi-Fi alert types, with getEntries returning a Kotlin EnumEntries list built once from
 * values().
 */
package gardera;

import kotlin.enums.EnumEntries;

public enum GardeRaType {
    UNSAFE_WIFI_ALERTS,
    SAFE_WIFI_ALERTS;

    private static final EnumEntries<GardeRaType> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries<GardeRaType> getEntries() {
        return ENTRIES;
    }
}
