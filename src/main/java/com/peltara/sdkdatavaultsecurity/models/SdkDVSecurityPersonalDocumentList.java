/*
 * Collects the vault's personal documents as thirteen lists, one per profile type, plus a list of
 * monitoring id strings, all filled through a chained Builder and read back through the getters.
 * The same profile types fill the single slots of SdkDVSecurityPersonalDocumentDetail. The list
 * form groups many documents by kind, while the detail form holds one.
 */
package com.peltara.sdkdatavaultsecurity.models;

import java.util.List;

/**
 * The personal documents of the vault, one list per kind, and the monitoring ids of all of them.
 */
public abstract class SdkDVSecurityPersonalDocumentList {
    /**
     * These two getters end in Profiles while the rest end in ProfileList, so searches for the
     * list getters need both spellings.
     */
    public abstract List<SdkDVSecurityWebAccountAndPasswordProfile> getWebAccountAndPasswordProfiles();

    public abstract List<SdkDVSecurityUserAccountNameProfile> getUserAccountNameProfiles();

    /**
     * Each profile shown here carries its vault id (mId, or id for national ids) and a nullable
     * monitoring guid, so an entry in these lists may have no monitoring guid.
     */
    public abstract List<SdkDVSecurityEmailAddressProfile> getEmailAddressProfileList();

    public abstract List<SdkDVSecurityBankAccountProfile> getBankAccountProfileList();

    public abstract List<SdkDVSecurityPhoneNumberProfile> getPhoneNumberProfileList();

    public abstract List<SdkDVSecurityMedicalIdProfile> getMedicalIdProfileList();

    public abstract List<SdkDVSecurityNationalIdProfile> getNationalIdProfileList();

    public abstract List<SdkDVSecurityCreditOrDebitCardProfile> getCreditOrDebitCardProfileList();

    public abstract List<SdkDVSecurityDriverLicenseProfile> getDriverLicenseProfileList();

    public abstract List<SdkDVSecurityPassportProfile> getPassportProfileList();

    public abstract List<SdkDVSecurityAddressProfile> getAddressProfileList();

    public abstract List<SdkDVSecurityPersonalIdentityProfile> getPersonalIdentityProfileList();

    public abstract List<SdkDVSecuritySsnProfile> getSsnProfileList();

    /**
     * Kept as a separate list of plain strings and given through its own setter. It is not
     * computed from the profile lists at this level, and the profile types hold their guid as
     * mMonitoringGuid or monitoringGuid.
     */
    public abstract List<String> getAllMonitoringIdList();

    public static Builder builder() {
        // Returns a new builder per call, so lists set for one result never carry into another.
        return new PersonalDocumentListValue.PersonalDocumentListBuilder();
    }

    public abstract static class Builder {
        public abstract Builder setWebAccountAndPasswordProfiles(List<SdkDVSecurityWebAccountAndPasswordProfile> webAccountAndPasswordProfiles);

        public abstract Builder setUserAccountNameProfiles(List<SdkDVSecurityUserAccountNameProfile> userAccountNameProfiles);

        public abstract Builder setEmailAddressProfileList(List<SdkDVSecurityEmailAddressProfile> emailAddressProfileList);

        public abstract Builder setBankAccountProfileList(List<SdkDVSecurityBankAccountProfile> bankAccountProfileList);

        public abstract Builder setPhoneNumberProfileList(List<SdkDVSecurityPhoneNumberProfile> phoneNumberProfileList);

        public abstract Builder setMedicalIdProfileList(List<SdkDVSecurityMedicalIdProfile> medicalIdProfileList);

        public abstract Builder setNationalIdProfileList(List<SdkDVSecurityNationalIdProfile> nationalIdProfileList);

        public abstract Builder setCreditOrDebitCardProfileList(List<SdkDVSecurityCreditOrDebitCardProfile> creditOrDebitCardProfileList);

        public abstract Builder setDriverLicenseProfileList(List<SdkDVSecurityDriverLicenseProfile> driverLicenseProfileList);

        public abstract Builder setPassportProfileList(List<SdkDVSecurityPassportProfile> passportProfileList);

        public abstract Builder setAddressProfileList(List<SdkDVSecurityAddressProfile> addressProfileList);

        public abstract Builder setPersonalIdentityProfileList(List<SdkDVSecurityPersonalIdentityProfile> personalIdentityProfileList);

        public abstract Builder setSsnProfileList(List<SdkDVSecuritySsnProfile> ssnProfileList);

        public abstract Builder setAllMonitoringIdList(List<String> allMonitoringIdList);

        public abstract SdkDVSecurityPersonalDocumentList build();
    }
}
