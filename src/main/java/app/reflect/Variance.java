/*
 * The three variance kinds, with entries cached once in a Kotlin EnumEntries list.
 */
package app.reflect;

import kotlin.enums.EnumEntries;

public enum Variance {
    INVARIANT,
    IN,
    OUT;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Variance> getEntries() {
        return $ENTRIES;
    }
}
