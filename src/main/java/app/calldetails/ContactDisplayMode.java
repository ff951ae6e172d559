package app.calldetails;

import kotlin.enums.EnumEntries;
import app.di.components.ServiceLocator;

public enum ContactDisplayMode {
    CONTACT_INFO,
    ALL;

    /**
     * Built once from values() at class initialization, so getEntries keeps declaration order.
     */
    private static final EnumEntries $ENTRIES = ServiceLocator.entriesOf(values());

    public static EnumEntries<ContactDisplayMode> getEntries() {
        return $ENTRIES;
    }
}
