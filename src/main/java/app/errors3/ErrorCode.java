/*
 * Lists the failure kinds that operations on stored personal records can report, whether they fail
 * to add, update, fetch or remove entries, or hit a duplicate. It also covers master-key, export,
 * password, lock, sync and I/O failures. A cached list of the constants, built in the Kotlin
 * enum-entries style, is exposed for callers that iterate over them.
 */
package app.errors3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ErrorCode {
    FAILED_TO_ADD_OR_UPDATE_BANK_ACCOUNT,
    FAILED_TO_ADD_OR_UPDATE_DUPLICATE_BANK_ACCOUNT,
    FAILED_TO_FETCH_ALL_BANK_ACCOUNTS_DATA,
    FAILED_TO_FETCH_ALL_DOCUMENTS_DATA,
    FAILED_TO_FETCH_DATA_BY_ID,
    FAILED_TO_FETCH_PERSONAL_DATA,
    FAILED_TO_FETCH_CREDIT_OR_DEBIT_CARD_DATA,
    FAILED_TO_ADD_OR_UPDATE_CREDIT_OR_DEBIT_CARD,
    FAILED_TO_ADD_OR_UPDATE_DUPLICATE_CREDIT_OR_DEBIT_CARD,
    FAILED_TO_ADD_OR_UPDATE_SSN,
    FAILED_TO_ADD_OR_UPDATE_PHONE_NUMBER,
    FAILED_TO_ADD_OR_UPDATE_DUPLICATE_PHONE_NUMBER,
    FAILED_TO_ADD_OR_UPDATE_ADDRESS,
    FAILED_TO_ADD_OR_UPDATE_DUPLICATED_ADDRESS,
    FAILED_TO_ADD_OR_UPDATE_EMAIL,
    FAILED_TO_ADD_OR_UPDATE_DUPLICATED_EMAIL_ADDRESS,
    FAILED_TO_ADD_OR_UPDATE_PASSPORT_NUMBER,
    FAILED_TO_ADD_OR_UPDATE_BASIC_INFO,
    FAILED_TO_ADD_OR_UPDATE_MEDICAL_ID,
    FAILED_TO_REMOVE_DATA_BY_ID,
    UNABLE_TO_RESET_MASTER_PASSWORD,
    UNABLE_TO_CHECK_IF_MASTER_KEY_IS_VALID,
    FAILED_TO_EXPORT_DATA,
    FAILED_TO_FETCH_ALL_WEB_ACCOUNTS_DATA,
    FAILED_TO_FETCH_WEB_ACCOUNT_DATA_BY_ID,
    FAILED_TO_ADD_OR_UPDATE_WEB_ACCOUNT_DATA_BY_ID,
    FAILED_TO_REMOVE_WEB_ACCOUNTS_DATA_BY_ID,
    FAILED_TO_GENERATE_PASSWORD,
    FAILED_TO_GET_PASSWORD_SCORE,
    WRONG_KEY,
    LOCKED_OPERATION,
    ACTIVE_SYNC_OPERATION,
    IO_ERROR;

    /**
     * Built once from values() when the class initialises, so every getEntries call returns the
     * same list in declaration order; inserting a constant shifts the ordinals and positions of
     * the ones after it.
     */
    private static final EnumEntries<ErrorCode> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ErrorCode> getEntries() {
        return entries;
    }
}
