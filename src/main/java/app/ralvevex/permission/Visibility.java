/*
 * Defines the two visibility states, hidden and visible, with a cached Kotlin EnumEntries list.
 */
package app.ralvevex.permission;


public enum Visibility {
    HIDDEN,
    VISIBLE;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<Visibility> getEntries() {
        return $ENTRIES;
    }
}
