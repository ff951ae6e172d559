package app.contactemail;

import app.enums.EnumEntryList;

public enum IdentityType {
    MY_IDENTITY,
    MY_DEVICE;

    /**
     * Cached once from values(), so getEntries always returns the same instance.
     */
    private static final EnumEntryList<IdentityType> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntryList<IdentityType> getEntries() {
        return entries;
    }
}
