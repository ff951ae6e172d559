/*
 * Two email error kinds; getEntries returns a Kotlin EnumEntries list built once from values().
 */
package app.contactemail;

import kotlin.enums.EnumEntries;

public enum EmailError {
    INVALID_EMAIL,
    EMAIL_MISMATCH;

    private static final EnumEntries<EmailError> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries<EmailError> getEntries() {
        return entries;
    }
}
