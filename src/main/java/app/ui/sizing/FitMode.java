package app.ui.sizing;

public enum FitMode {
    FILL,
    FIT;

    /**
     * Computed once from values(); getEntries always returns this same object.
     */
    private static final rq0.a_2 $ENTRIES = cf.a_2.j(values());

    public static rq0.a_2<FitMode> getEntries() {
        return $ENTRIES;
    }
}
