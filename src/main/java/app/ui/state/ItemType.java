package app.ui.state;

public enum ItemType {
    EMPTY,
    SWITCH,
    INFO,
    TEXT;

    /**
     * Returns the ENTRIES field, which is built once at class load, so every call returns the same
     * instance.
     */
    public static rq0.a_2<ItemType> getEntries() {
        return ENTRIES;
    }

    private static final rq0.a_2 ENTRIES = cf.a_2.j(values());
}
