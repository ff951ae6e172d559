/*
 * Gathers fixed string labels for kinds of stored records, from accounts and cards to identity
 * documents, in a single object.
 */
package com.elrilio.shared.models.document

/**
 * Each value is a const val, so it is inlined at compile time and can be used in when branches or
 * annotation arguments. Changing a value changes the text that callers compare, not just the
 * symbol.
 */
object MetaTypes {
    const val ACCOUNT_META_TYPE = "Account"
    const val ADDRESS_META_TYPE = "Address"
    const val PHONE_META_TYPE = "Phone"
    const val IDENTITY_META_TYPE = "Identity"
    const val CREDIT_CARD_META_TYPE = "CreditCard"
    const val BASIC_INFO_META_TYPE = "BasicInfo"
    const val BANK_ACCOUNT_META_TYPE = "BankAccount"
    const val NOTE_META_TYPE = "Note"
    const val DRIVER_LICENSE_META_TYPE = "DriverLicense"
    const val NATIONAL_ID_META_TYPE = "NationalId"
    const val PASSPORT_META_TYPE = "Passport"
    const val SOCIAL_SECURITY_NUMBER_META_TYPE = "SocialSecurityNumber"
    const val HEALTH_INSURANCE_META_TYPE = "HealthInsurance"
    const val USERNAME_META_TYPE = "Username"
    const val EMAIL_META_TYPE = "Email"
}
