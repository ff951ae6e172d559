/*
 * Three cache policies, with a Kotlin EnumEntries view built once from values() and returned by
 * getEntries().
 */
package app.cache2;


import kotlin.enums.EnumEntries;

public enum CachePolicy {
    IGNORE,
    RESPECT_PERFORMANCE,
    RESPECT_ALL;

    private static final EnumEntries<CachePolicy> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CachePolicy> getEntries() {
        return entries;
    }
}
