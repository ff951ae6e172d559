/*
 * Two priority levels, each with a display string ("High" or "Low") read through getValue.
 * getEntries returns the EnumEntries list that the static block builds once from values().
 */
package app.marketing;



public enum Priority2 {
    HIGH("High"),
    LOW("Low");

    private static final EnumEntries<Priority2> ENTRIES;
    private final String value;

    Priority2(String str) {
        this.value = str;
    }

    static {
        ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    }

    public static kotlin.enums.EnumEntries<Priority2> getEntries() {
        return ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
