package com.peltara.sdkdatavaultsecurity.models

/**
 * The kind of user information that a breach finding is about.
 */
enum class SdkDVSecurityUserInfoType {
    BankAccount,
    BankInfo,
    CreditCard,
    DriversLicense,
    EmailAddress,
    EmailAddressWithURL,
    EmailUsername,
    FilesystemKey,
    HealthInsurance,
    MedicalInfo,
    NationalInfo,
    OrganizationInfo,
    Passport,
    PassportInfo,
    PasswordInfo,
    PersonalWebsitePassword,
    PhoneNumber,
    SecurityPin,
    SocialMediaInfo,
    SocialSecurityNumber,
    Unknown,
    Username,
    UsernameWithURL,
}
