package alerts;

public enum DrawerState {
    Opened,
    Closed;

    private static final rq0.a_2 ENTRIES;

    static {
        // Built once at class load from values(), in declaration order: Opened, then Closed.
        DrawerState[] entries = values();
        ENTRIES = cf.a_2.j(entries);
    }

    public static rq0.a_2<DrawerState> getEntries() {
        return ENTRIES;
    }
}
