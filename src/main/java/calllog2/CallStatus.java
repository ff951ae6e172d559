/*
 * Gives each call status two fixed rankings, one for the donut chart and one for tabs. Each
 * ranking uses 0 to 3 once, so the two orders can be sorted on without ties.
 */
package calllog2;

public enum CallStatus {
    BLOCKED(1, 0),
    FLAGGED(2,1),
    IDENTIFIED(0,2),
    OTHER(3,3);;

    private final int donutChartPriority;
    private final int tabPriority;

    CallStatus(int donutChartPriority, int tabPriority) {
        this.donutChartPriority = donutChartPriority;
        this.tabPriority = tabPriority;
    }

    public final int getDonutChartPriority() {
        return donutChartPriority;
    }

    public final int getTabPriority() {
        return tabPriority;
    }

    /**
     * Built once from values(), so getEntries returns the same EnumEntries list on every call.
     */
    private static final kotlin.enums.EnumEntries<CallStatus> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<CallStatus> getEntries() {
        return entries;
    }
}
