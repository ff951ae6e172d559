package com.peltara.sdkdatavaultsecurity.models

/**
 * The kinds of personal document that the vault keeps.
 */
enum class SdkDVSecurityPersonalDocumentType {
    WEB_ACCOUNT_AND_PASSWORD,
    USER_ACCOUNT_NAME,
    EMAIL,
    BANK_ACCOUNT,
    PHONE,
    MEDICAL_ID,
    NATIONAL_ID,
    CREDIT_OR_DEBIT_CARD,
    DRIVERS_LICENSE,
    PASSPORT,
    ADDRESS,
    PERSONAL_IDENTITY,
    SSN,
}
