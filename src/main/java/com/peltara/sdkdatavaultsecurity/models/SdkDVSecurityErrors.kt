/*
 * Defines one error holder per adapter operation, each pairing a nested ErrorCode enum with a
 * nullable detail string; the classes share no state and need no call order. Most enums hold a
 * single code, so the class alone tells which operation failed; where there are more, a caller
 * branches on mErrorCode. Because of @JvmField, Java callers read both values as public fields
 * rather than through getters.
 */
package com.peltara.sdkdatavaultsecurity.models

// The data vault adapter's error reports: each carries the code of what failed and, where the
// SDK gave one, its detail.

class SdkDVSecurityDoesVaultExistError(@JvmField val mErrorCode: ErrorCode, @JvmField val mErrorDetail: String?) {
    /**
     * Adding a constant here, or to any ErrorCode below, makes exhaustive Kotlin when expressions
     * over that enum fail to compile until they gain a branch for it.
     */
    enum class ErrorCode {
        DOES_VAULT_EXIST_API_FAILED,
    }
}

class SdkDVSecurityEVRATOIsInitializedError(@JvmField val mErrorCode: ErrorCode, @JvmField val mErrorDetail: String?) {
    enum class ErrorCode {
        UNABLE_TO_DETERMINE_EVRATO_INITIALIZATION_STATE,
    }
}

class SdkDVSecurityIsVaultUnlockedError(@JvmField val mErrorCode: ErrorCode, @JvmField val mErrorDetail: String?) {
    enum class ErrorCode {
        IS_VAULT_UNLOCKED_API_ERROR,
    }
}

class SdkDVSecurityCheckMasterPasswordError(@JvmField val mErrorCode: ErrorCode, @JvmField val mErrorDetail: String?) {
    enum class ErrorCode {
        FAILED_TO_CHECK_MASTER_PASSWORD,
    }
}

class SdkDVSecurityPasswordScoreError(@JvmField val mErrorCode: ErrorCode, @JvmField val mErrorDetail: String?) {
    enum class ErrorCode {
        FAILED_TO_GET_PASSWORD_SCORE,
    }
}

class SdkDVSecurityGeneratePasswordError(@JvmField val mErrorCode: ErrorCode, @JvmField val mErrorDetail: String?) {
    enum class ErrorCode {
        FAILED_TO_GENERATE_PASSWORD,
    }
}

/**
 * Has five codes, the most of any holder here, so a caller that shows a message per code needs a
 * branch for each.
 */
class SdkDVSecurityExportDataError(@JvmField val mErrorCode: ErrorCode, @JvmField val mErrorDetail: String?) {
    enum class ErrorCode {
        EXPORT_DATA_API_FAILED,
        FAILED_TO_CREATE_EXPORT_FILE,
        FAILED_TO_SAVE_EXPORT_DATA,
        FAILED_TO_UNLOCK_VAULT,
        MASTER_PASSWORD_NOT_MATCHED,
    }
}

/**
 * Four codes; a caller handling this type must cover each of them in an exhaustive when.
 */
class SdkDVSecurityImportDataError(@JvmField val mErrorCode: ErrorCode, @JvmField val mErrorDetail: String?) {
    enum class ErrorCode {
        CRYPTO_ERROR,
        FAILED_TO_READ_FILE,
        IMPORT_DATA_API_FAILED,
        IMPORT_FILE_NOT_FOUND,
    }
}

/**
 * With two codes, a caller can tell FAILED_TO_ADD_OR_UPDATE_DUPLICATED_ADDRESS apart from the
 * general failure; the bank account, card, e-mail and phone holders below use the same pairing.
 */
class SdkDVSecurityAddOrUpdateAddressError(@JvmField val mErrorCode: ErrorCode, @JvmField val mErrorDetail: String?) {
    enum class ErrorCode {
        FAILED_TO_ADD_OR_UPDATE_ADDRESS,
        FAILED_TO_ADD_OR_UPDATE_DUPLICATED_ADDRESS,
    }
}

class SdkDVSecurityAddOrUpdateBankAccountError(@JvmField val mErrorCode: ErrorCode, @JvmField val mErrorDetail: String?) {
    enum class ErrorCode {
        FAILED_TO_ADD_OR_UPDATE_BANK_ACCOUNT,
        /**
         * The duplicate constant here is spelt DUPLICATE, while the address and e-mail holders use
         * DUPLICATED, so a search for one spelling misses the others.
         */
        FAILED_TO_ADD_OR_UPDATE_DUPLICATE_BANK_ACCOUNT,
    }
}

class SdkDVSecurityAddOrUpdateCreditOrDebitCardError(@JvmField val mErrorCode: ErrorCode, @JvmField val mErrorDetail: String?) {
    enum class ErrorCode {
        FAILED_TO_ADD_OR_UPDATE_CREDIT_DEBIT_CARD,
        FAILED_TO_ADD_OR_UPDATE_DUPLICATE_CREDIT_DEBIT_CARD,
    }
}

/**
 * The driver licence, medical id, passport, personal identity, SSN and web account holders each
 * carry a single failure code, with no separate duplicate code.
 */
class SdkDVSecurityAddOrUpdateDriverLicenseNumberError(@JvmField val mErrorCode: ErrorCode, @JvmField val mErrorDetail: String?) {
    enum class ErrorCode {
        FAILED_TO_ADD_OR_UPDATE_DRIVER_LICENSE_NUMBER,
    }
}

class SdkDVSecurityAddOrUpdateEmailAddressError(@JvmField val mErrorCode: ErrorCode, @JvmField val mErrorDetail: String?) {
    enum class ErrorCode {
        FAILED_TO_ADD_OR_UPDATE_EMAIL_ADDRESS,
        FAILED_TO_ADD_OR_UPDATE_DUPLICATED_EMAIL_ADDRESS,
    }
}

class SdkDVSecurityAddOrUpdateMedicalIdError(@JvmField val mErrorCode: ErrorCode, @JvmField val mErrorDetail: String?) {
    enum class ErrorCode {
        FAILED_TO_ADD_OR_UPDATE_MEDICAL_ID,
    }
}

class SdkDVSecurityAddOrUpdatePassportNumberError(@JvmField val mErrorCode: ErrorCode, @JvmField val mErrorDetail: String?) {
    enum class ErrorCode {
        FAILED_TO_ADD_OR_UPDATE_PASSPORT_NUMBER,
    }
}

class SdkDVSecurityAddOrUpdatePersonalIdentityError(@JvmField val mErrorCode: ErrorCode, @JvmField val mErrorDetail: String?) {
    enum class ErrorCode {
        FAILED_TO_ADD_OR_UPDATE_PERSONAL_IDENTITY_INFO,
    }
}

class SdkDVSecurityAddOrUpdatePhoneNumberError(@JvmField val mErrorCode: ErrorCode, @JvmField val mErrorDetail: String?) {
    enum class ErrorCode {
        FAILED_TO_ADD_OR_UPDATE_PHONE_NUMBER,
        FAILED_TO_ADD_OR_UPDATE_DUPLICATE_PHONE_NUMBER,
    }
}

class SdkDVSecurityAddOrUpdateSsnError(@JvmField val mErrorCode: ErrorCode, @JvmField val mErrorDetail: String?) {
    enum class ErrorCode {
        FAILED_TO_ADD_OR_UPDATE_SSN_INFO,
    }
}

class SdkDVSecurityAddOrUpdateWebAccountAndPasswordError(@JvmField val mErrorCode: ErrorCode, @JvmField val mErrorDetail: String?) {
    enum class ErrorCode {
        FAILED_TO_ADD_OR_UPDATE_WEB_ACCOUNT_AND_PASSWORD,
    }
}

/**
 * The three personal document holders, for listing, detail and removal, each have one code, so
 * mErrorDetail is the only part that varies between their reports.
 */
class SdkDVSecurityGetPersonalDocumentsError(@JvmField val mErrorCode: ErrorCode, @JvmField val mErrorDetail: String?) {
    enum class ErrorCode {
        FAILED_TO_GET_PERSONAL_DOCUMENTS,
    }
}

class SdkDVSecurityGetPersonalDocumentDetailError(@JvmField val mErrorCode: ErrorCode, @JvmField val mErrorDetail: String?) {
    enum class ErrorCode {
        FAILED_TO_GET_PERSONAL_DOCUMENT_DETAIL,
    }
}

class SdkDVSecurityRemovePersonalDocumentError(@JvmField val mErrorCode: ErrorCode, @JvmField val mErrorDetail: String?) {
    enum class ErrorCode {
        FAILED_TO_REMOVE_PERSONAL_DOCUMENT,
    }
}

class SdkDVSecurityGetBreachesError(@JvmField val mErrorCode: ErrorCode, @JvmField val mErrorDetail: String?) {
    enum class ErrorCode {
        FAILED_TO_GET_BREACHES,
    }
}

/**
 * BREACH_NOT_FOUND is kept apart from the general failure, so a caller can treat an unknown breach
 * guid differently from a failed request.
 */
class SdkDVSecurityGetBreachGuidDetailError(@JvmField val mErrorCode: ErrorCode, @JvmField val mErrorDetail: String?) {
    enum class ErrorCode {
        BREACH_NOT_FOUND,
        FAILED_TO_GET_BREACH_DETAIL,
    }
}

class SdkDVSecurityArchiveBreachError(@JvmField val mErrorCode: ErrorCode, @JvmField val mErrorDetail: String?) {
    enum class ErrorCode {
        FAILED_TO_ARCHIVE_BREACH,
    }
}

/**
 * Its class name begins with SDKDV rather than SdkDV, unlike every other holder here, so a search
 * on the SdkDV prefix skips it.
 */
class SDKDVSecurityGetBreachAlertStatisticsError(@JvmField val mErrorCode: ErrorCode, @JvmField val mErrorDetail: String?) {
    enum class ErrorCode {
        FAILED_TO_GET_BREACH_ALERT_STATISTICS,
    }
}
