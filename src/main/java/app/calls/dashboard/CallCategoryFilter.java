/*
 * Call list filters, each carrying an index that differs from its ordinal: ALL is declared last
 * (ordinal 4) yet has index 0, while BLOCKED through OTHER hold 1 to 4.
 */
package app.calls.dashboard;

public enum CallCategoryFilter {

    BLOCKED(1),
    FLAGGED(2),
    IDENTIFIED(3),
    OTHER(4),
    ALL(0);

    private final int index;

    public static final Companion Companion = new Companion();
    /**
     * Built once from values(), so getEntries lists constants in declaration order, with ALL last.
     */
    private final static kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    private CallCategoryFilter(int index) {
        this.index = index;
    }

    public static kotlin.enums.EnumEntries<CallCategoryFilter> getEntries() {
        return $ENTRIES;
    }

    public final int getIndex() {
        return this.index;
    }

    public static final class Companion {

    }
}
