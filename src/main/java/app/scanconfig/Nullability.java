/*
 * Three nullability options, with entries cached once in a private Kotlin list.
 */
package app.scanconfig;

import kotlin.enums.EnumEntries;

public enum Nullability {
    FORCE_FLEXIBILITY,
    NULLABLE,
    NOT_NULL;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
