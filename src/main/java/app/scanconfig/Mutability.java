/*
 * Read-only or mutable choice, with a private cached Kotlin entries list.
 */
package app.scanconfig;

import kotlin.enums.EnumEntries;

public enum Mutability {
    READ_ONLY,
    MUTABLE;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
