/*
 * Four item kinds. ENTRIES is built once from values() in declaration order, and getEntries
 * returns that same list on every call.
 */
package app.ui.state;

public enum ItemType {
    EMPTY,
    SWITCH,
    INFO,
    TEXT;

    public static kotlin.enums.EnumEntries<ItemType> getEntries() {
        return ENTRIES;
    }

    private static final kotlin.enums.EnumEntries<ItemType> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
