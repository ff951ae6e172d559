/*
 * Lists four product transitions; getEntries returns one EnumEntries list, built once from
 * values() when the class loads.
 */
package app.lifecycle;

public enum ProductTransition {
    ONBOARDING,
    UPGRADE,
    REMOVE,
    DOWNGRADE;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<ProductTransition> getEntries() {
        return $ENTRIES;
    }
}
