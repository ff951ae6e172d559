/*
 * Lists the outcomes of checking an email: empty, invalid or valid.
 */
package app.util;


public enum EmailValidationResult {
    EMAIL_EMPTY,
    EMAIL_INVALID,
    VALID;

    /**
     * Built once from values(); getEntries returns this cached list.
     */
    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<EmailValidationResult> getEntries() {
        return $ENTRIES;
    }
}
