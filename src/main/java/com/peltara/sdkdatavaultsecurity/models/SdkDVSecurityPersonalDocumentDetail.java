/*
 * Carries one vault document as thirteen profile slots, one per document kind, filled through a
 * chained Builder and read through the matching getters. A reader finds the document's kind by
 * checking which getter returns a non-null profile. The slots include the address, bank, card,
 * licence, e-mail, medical, national id and passport profile classes, whose vault ids appear as
 * mId, or id for national ids.
 */
package com.peltara.sdkdatavaultsecurity.models;

/**
 * One personal document of the vault; only the profile of its kind is set.
 */
public abstract class SdkDVSecurityPersonalDocumentDetail {
    public abstract SdkDVSecurityAddressProfile getAddressProfile();

    public abstract SdkDVSecurityBankAccountProfile getBankAccountProfile();

    public abstract SdkDVSecurityCreditOrDebitCardProfile getCreditOrDebitCardProfile();

    public abstract SdkDVSecurityDriverLicenseProfile getDriverLicenseProfile();

    public abstract SdkDVSecurityEmailAddressProfile getEmailAddressProfile();

    public abstract SdkDVSecurityMedicalIdProfile getMedicalIdProfile();

    /**
     * The national id profile names its fields without the m prefix (id, monitoringGuid,
     * updatedAt), unlike the address, bank, card, licence, e-mail, medical and passport profiles.
     */
    public abstract SdkDVSecurityNationalIdProfile getNationalIdProfile();

    public abstract SdkDVSecurityPassportProfile getPassportProfile();

    public abstract SdkDVSecurityPersonalIdentityProfile getPersonalIdentityProfile();

    public abstract SdkDVSecurityPhoneNumberProfile getPhoneNumberProfile();

    public abstract SdkDVSecuritySsnProfile getSsnProfile();

    /**
     * The user account name profile is reached through getUsernameProfile and setUsernameProfile,
     * names that differ from its type's name.
     */
    public abstract SdkDVSecurityUserAccountNameProfile getUsernameProfile();

    public abstract SdkDVSecurityWebAccountAndPasswordProfile getWebAccountAndPasswordProfile();

    /**
     * Returns a new builder on each call, so slots set for one document do not leak into the next.
     */
    public static Builder builder() {
        return new PersonalDocumentDetailValue.PersonalDocumentDetailValueBuilder();
    }

    public abstract static class Builder {
        public abstract Builder setAddressProfile(SdkDVSecurityAddressProfile addressProfile);

        public abstract Builder setBankAccountProfile(SdkDVSecurityBankAccountProfile bankAccountProfile);

        public abstract Builder setCreditOrDebitCardProfile(SdkDVSecurityCreditOrDebitCardProfile creditOrDebitCardProfile);

        public abstract Builder setDriverLicenseProfile(SdkDVSecurityDriverLicenseProfile driverLicenseProfile);

        public abstract Builder setEmailAddressProfile(SdkDVSecurityEmailAddressProfile emailAddressProfile);

        public abstract Builder setMedicalIdProfile(SdkDVSecurityMedicalIdProfile medicalIdProfile);

        public abstract Builder setNationalIdProfile(SdkDVSecurityNationalIdProfile nationalIdProfile);

        public abstract Builder setPassportProfile(SdkDVSecurityPassportProfile passportProfile);

        public abstract Builder setPersonalIdentityProfile(SdkDVSecurityPersonalIdentityProfile personalIdentityProfile);

        public abstract Builder setPhoneNumberProfile(SdkDVSecurityPhoneNumberProfile phoneNumberProfile);

        public abstract Builder setSsnProfile(SdkDVSecuritySsnProfile ssnProfile);

        public abstract Builder setUsernameProfile(SdkDVSecurityUserAccountNameProfile usernameProfile);

        public abstract Builder setWebAccountAndPasswordProfile(SdkDVSecurityWebAccountAndPasswordProfile webAccountAndPasswordProfile);

        public abstract SdkDVSecurityPersonalDocumentDetail build();
    }
}
