/*
 * Two anchor positions, TOP and BOTTOM; getEntries returns one EnumEntries list built once from
 * values().
 */
package app.ui2;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum VerticalAnchor {
    TOP,
    BOTTOM;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<VerticalAnchor> getEntries() {
        return $ENTRIES;
    }
}
