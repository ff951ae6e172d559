/*
 * Three action constants, exposed through getEntries as a Kotlin EnumEntries list in declaration
 * order.
 */
package app.calldetails;

import kotlin.enums.EnumEntries;

public enum CallAction {
    REPORT,
    BLOCK,
    UNBLOCK;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CallAction> getEntries() {
        return $ENTRIES;
    }
}
