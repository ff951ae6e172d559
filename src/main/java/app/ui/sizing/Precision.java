package app.ui.sizing;

public enum Precision {
    EXACT,
    INEXACT,
    AUTOMATIC;

    /**
     * Computed once from values(); getEntries always returns this same object.
     */
    private static final rq0.a_2 $ENTRIES = cf.a_2.j(values());

    public static rq0.a_2<Precision> getEntries() {
        return $ENTRIES;
    }
}
