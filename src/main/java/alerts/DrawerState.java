/*
 * Two drawer states, with the entries list built once from values() when the class loads.
 */
package alerts;

public enum DrawerState {
    Opened,
    Closed;

    private static final kotlin.enums.EnumEntries<DrawerState> ENTRIES;

    static {
        DrawerState[] entries = values();
        ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(entries);
    }

    public static kotlin.enums.EnumEntries<DrawerState> getEntries() {
        return ENTRIES;
    }
}
