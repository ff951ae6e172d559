/*
 * Three levels declared low to high, so compareTo and ordinal rank LOW below HIGH.
 */
package app.account4;

public enum Severity3 {
    LOW,
    MEDIUM,
    HIGH;

    public static kotlin.enums.EnumEntries<Severity3> getEntries() {
        return entries;
    }

    private static final kotlin.enums.EnumEntries<Severity3> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
