package app.calldetails;

import kotlin.enums.EnumEntries;
import app.di.components.ServiceLocator;

public enum CallAction {
    REPORT,
    BLOCK,
    UNBLOCK;

    /**
     * Built once from values() at class initialization, so getEntries keeps declaration order.
     */
    private static final EnumEntries $ENTRIES = ServiceLocator.entriesOf(values());

    public static EnumEntries<CallAction> getEntries() {
        return $ENTRIES;
    }
}
