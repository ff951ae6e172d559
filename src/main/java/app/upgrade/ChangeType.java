/*
 * Three kinds of change. The entries list is built once from values() and shared for Kotlin
 * callers.
 */
package app.upgrade;

public enum ChangeType {
    UPGRADE,
    DOWNGRADE,
    REMOVE;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<ChangeType> getEntries() {
        return $ENTRIES;
    }
}
