/*
 * Three scale levels ordered MIN, CURRENT, MAX; getEntries returns one EnumEntries list built once
 * from values().
 */
package app.ui2;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum ScaleLevel {
    MIN,
    CURRENT,
    MAX;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ScaleLevel> getEntries() {
        return $ENTRIES;
    }
}
