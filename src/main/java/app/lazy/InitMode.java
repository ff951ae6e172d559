/*
 * Three initialization modes; getEntries returns one EnumEntries list built from values() when the
 * class loads.
 */
package app.lazy;


import kotlin.enums.EnumEntries;

public enum InitMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE;

    private static final EnumEntries<InitMode> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries<InitMode> getEntries() {
        return $ENTRIES;
    }
}
