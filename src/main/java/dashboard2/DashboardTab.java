/*
 * Dashboard pager tabs with explicit positions 0 to 3, matching declaration order. The pager
 * adapter and page listener compare against getPosition, not ordinals.
 */
package dashboard2;

import kotlin.enums.EnumEntries;

public enum DashboardTab {
    CALLS_AND_TEXT_TAB(0),
    DEVICE_TAB(1),
    INTERNET_TAB(2),
    IDENTITY_TAB(3);

    private final int position;

    private static final EnumEntries<DashboardTab> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    DashboardTab(int position) {
        this.position = position;
    }

    public static EnumEntries<DashboardTab> getEntries() {
        return $ENTRIES;
    }

    public final int getPosition() {
        return position;
    }

}
