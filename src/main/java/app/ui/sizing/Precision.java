package app.ui.sizing;

/**
 * Three precision levels: EXACT, INEXACT and AUTOMATIC, with entries cached once statically.
 */
public enum Precision {
    EXACT,
    INEXACT,
    AUTOMATIC;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<Precision> getEntries() {
        return $ENTRIES;
    }
}
