/*
 * Three flexibility options, with entries cached in a private Kotlin EnumEntries list.
 */
package app.scanconfig;

import kotlin.enums.EnumEntries;

public enum Flexibility {
    FLEXIBLE_LOWER,
    FLEXIBLE_UPPER,
    INFLEXIBLE;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
