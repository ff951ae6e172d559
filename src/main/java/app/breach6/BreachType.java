/*
 * Enum of breach kinds with one value. Its entries are cached once in a static Kotlin EnumEntries
 * list that getEntries returns.
 */
package app.breach6;


public enum BreachType {
    COMPANY_BREACH;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    BreachType() {
    }

    public static kotlin.enums.EnumEntries<BreachType> getEntries() {
        return $ENTRIES;
    }
}
