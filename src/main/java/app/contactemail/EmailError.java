package app.contactemail;

import app.enums.EnumEntryList;

public enum EmailError {
    INVALID_EMAIL,
    EMAIL_MISMATCH;

    /**
     * Cached once from values(), so getEntries always returns the same instance.
     */
    private static final EnumEntryList<EmailError> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntryList<EmailError> getEntries() {
        return entries;
    }
}
