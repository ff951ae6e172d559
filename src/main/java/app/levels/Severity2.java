/*
 * Three severity levels, plus a cached Kotlin entries list built from values().
 */
package app.levels;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Severity2 {
    WARNING,
    ERROR,
    HIDDEN;

    private static final EnumEntries<Severity2> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
