package app.calldetails;

import kotlin.enums.EnumEntries;

public enum ContactDisplayMode {
    CONTACT_INFO,
    ALL;

    /**
     * Built once from values() at class initialization, so getEntries keeps declaration order.
     */
    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ContactDisplayMode> getEntries() {
        return $ENTRIES;
    }
}
