/*
 * Four data origins, with a Kotlin EnumEntries list built once from values() when the class loads.
 */
package app.cache2;


import kotlin.enums.EnumEntries;

public enum DataSource {
    MEMORY_CACHE,
    MEMORY,
    DISK,
    NETWORK;

    private static final EnumEntries<DataSource> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries<DataSource> getEntries() {
        return entries;
    }
}
