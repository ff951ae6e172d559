/*
 * Two fit modes, FILL and FIT, with entries cached once in a static list.
 */
package app.ui.sizing;

public enum FitMode {
    FILL,
    FIT;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<FitMode> getEntries() {
        return $ENTRIES;
    }
}
