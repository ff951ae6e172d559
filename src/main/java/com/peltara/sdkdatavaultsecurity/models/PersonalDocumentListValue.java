/*
 * Implements SdkDVSecurityPersonalDocumentList as a value class holding thirteen lists of profile
 * objects and one list of monitoring id strings, each returned unchanged by its overriding getter.
 * The nested builder collects the same fourteen lists in public mutable fields through chained
 * setters, and build() passes them by position to the constructor, so any list never set arrives
 * as null. equals, hashCode and toString walk the fields in the same declaration order and treat a
 * null list as a value of its own, distinct from an empty one. The lists are stored by reference,
 * so whoever still holds a list passed in can change what this object reports.
 */
package com.peltara.sdkdatavaultsecurity.models;

import java.util.List;

public final class PersonalDocumentListValue extends SdkDVSecurityPersonalDocumentList {

    /**
     * Each of the fourteen fields is final, but final only fixes which list is referenced, not the
     * list's contents, and any field may be null when the builder never set it.
     */
    public final List<SdkDVSecurityWebAccountAndPasswordProfile> webAccountAndPasswordProfiles;
    public final List<SdkDVSecurityUserAccountNameProfile> userAccountNameProfiles;
    public final List<SdkDVSecurityEmailAddressProfile> emailAddressProfileList;
    public final List<SdkDVSecurityBankAccountProfile> bankAccountProfileList;
    public final List<SdkDVSecurityPhoneNumberProfile> phoneNumberProfileList;
    public final List<SdkDVSecurityMedicalIdProfile> medicalIdProfileList;
    public final List<SdkDVSecurityNationalIdProfile> nationalIdProfileList;
    public final List<SdkDVSecurityCreditOrDebitCardProfile> creditOrDebitCardProfileList;
    public final List<SdkDVSecurityDriverLicenseProfile> driverLicenseProfileList;
    public final List<SdkDVSecurityPassportProfile> passportProfileList;
    public final List<SdkDVSecurityAddressProfile> addressProfileList;
    public final List<SdkDVSecurityPersonalIdentityProfile> personalIdentityProfileList;
    public final List<SdkDVSecuritySsnProfile> ssnProfileList;
    public final List<String> allMonitoringIdList;

    /**
     * Assigns each argument to the field of the same name with no null check and no copy. The
     * parameter order must match the argument order in PersonalDocumentListBuilder.build().
     * Because every parameter has a different element type, a mismatch between the two orders
     * fails to compile rather than silently swapping two lists.
     */
    public PersonalDocumentListValue(
            List<SdkDVSecurityWebAccountAndPasswordProfile> webAccountAndPasswordProfiles,
            List<SdkDVSecurityUserAccountNameProfile> userAccountNameProfiles,
            List<SdkDVSecurityEmailAddressProfile> emailAddressProfileList,
            List<SdkDVSecurityBankAccountProfile> bankAccountProfileList,
            List<SdkDVSecurityPhoneNumberProfile> phoneNumberProfileList,
            List<SdkDVSecurityMedicalIdProfile> medicalIdProfileList,
            List<SdkDVSecurityNationalIdProfile> nationalIdProfileList,
            List<SdkDVSecurityCreditOrDebitCardProfile> creditOrDebitCardProfileList,
            List<SdkDVSecurityDriverLicenseProfile> driverLicenseProfileList,
            List<SdkDVSecurityPassportProfile> passportProfileList,
            List<SdkDVSecurityAddressProfile> addressProfileList,
            List<SdkDVSecurityPersonalIdentityProfile> personalIdentityProfileList,
            List<SdkDVSecuritySsnProfile> ssnProfileList,
            List<String> allMonitoringIdList) {
        this.webAccountAndPasswordProfiles = webAccountAndPasswordProfiles;
        this.userAccountNameProfiles = userAccountNameProfiles;
        this.emailAddressProfileList = emailAddressProfileList;
        this.bankAccountProfileList = bankAccountProfileList;
        this.phoneNumberProfileList = phoneNumberProfileList;
        this.medicalIdProfileList = medicalIdProfileList;
        this.nationalIdProfileList = nationalIdProfileList;
        this.creditOrDebitCardProfileList = creditOrDebitCardProfileList;
        this.driverLicenseProfileList = driverLicenseProfileList;
        this.passportProfileList = passportProfileList;
        this.addressProfileList = addressProfileList;
        this.personalIdentityProfileList = personalIdentityProfileList;
        this.ssnProfileList = ssnProfileList;
        this.allMonitoringIdList = allMonitoringIdList;
    }

    /**
     * Each getter returns the stored list itself, possibly null, not a copy. equals reads the
     * other object's values only through these getters, never through its fields.
     */
    @Override
    public final List<SdkDVSecurityWebAccountAndPasswordProfile> getWebAccountAndPasswordProfiles() {
        return webAccountAndPasswordProfiles;
    }

    @Override
    public final List<SdkDVSecurityUserAccountNameProfile> getUserAccountNameProfiles() {
        return userAccountNameProfiles;
    }

    @Override
    public final List<SdkDVSecurityEmailAddressProfile> getEmailAddressProfileList() {
        return emailAddressProfileList;
    }

    @Override
    public final List<SdkDVSecurityBankAccountProfile> getBankAccountProfileList() {
        return bankAccountProfileList;
    }

    @Override
    public final List<SdkDVSecurityPhoneNumberProfile> getPhoneNumberProfileList() {
        return phoneNumberProfileList;
    }

    @Override
    public final List<SdkDVSecurityMedicalIdProfile> getMedicalIdProfileList() {
        return medicalIdProfileList;
    }

    @Override
    public final List<SdkDVSecurityNationalIdProfile> getNationalIdProfileList() {
        return nationalIdProfileList;
    }

    @Override
    public final List<SdkDVSecurityCreditOrDebitCardProfile> getCreditOrDebitCardProfileList() {
        return creditOrDebitCardProfileList;
    }

    @Override
    public final List<SdkDVSecurityDriverLicenseProfile> getDriverLicenseProfileList() {
        return driverLicenseProfileList;
    }

    @Override
    public final List<SdkDVSecurityPassportProfile> getPassportProfileList() {
        return passportProfileList;
    }

    @Override
    public final List<SdkDVSecurityAddressProfile> getAddressProfileList() {
        return addressProfileList;
    }

    @Override
    public final List<SdkDVSecurityPersonalIdentityProfile> getPersonalIdentityProfileList() {
        return personalIdentityProfileList;
    }

    @Override
    public final List<SdkDVSecuritySsnProfile> getSsnProfileList() {
        return ssnProfileList;
    }

    @Override
    public final List<String> getAllMonitoringIdList() {
        return allMonitoringIdList;
    }

    /**
     * Concatenation renders a null list as the text null and a present list through its own
     * toString, so the output contains whatever each element's toString returns. The prefix uses
     * the abstract type name, not this class's name.
     */
    @Override
    public final String toString() {
        return "SdkDVSecurityPersonalDocumentList{"
                + "webAccountAndPasswordProfiles=" + webAccountAndPasswordProfiles + ", "
                + "userAccountNameProfiles=" + userAccountNameProfiles + ", "
                + "emailAddressProfileList=" + emailAddressProfileList + ", "
                + "bankAccountProfileList=" + bankAccountProfileList + ", "
                + "phoneNumberProfileList=" + phoneNumberProfileList + ", "
                + "medicalIdProfileList=" + medicalIdProfileList + ", "
                + "nationalIdProfileList=" + nationalIdProfileList + ", "
                + "creditOrDebitCardProfileList=" + creditOrDebitCardProfileList + ", "
                + "driverLicenseProfileList=" + driverLicenseProfileList + ", "
                + "passportProfileList=" + passportProfileList + ", "
                + "addressProfileList=" + addressProfileList + ", "
                + "personalIdentityProfileList=" + personalIdentityProfileList + ", "
                + "ssnProfileList=" + ssnProfileList + ", "
                + "allMonitoringIdList=" + allMonitoringIdList
                + "}";
    }

    /**
     * Equality accepts any SdkDVSecurityPersonalDocumentList, not only this class. It compares
     * field by field in declaration order and stops at the first mismatch.
     */
    @Override
    public final boolean equals(Object o) {
        // The identity shortcut skips all fourteen list comparisons when an object is compared
        // with itself.
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) reaches the final return false without a
        // separate null check.
        if (o instanceof SdkDVSecurityPersonalDocumentList) {
            SdkDVSecurityPersonalDocumentList that = (SdkDVSecurityPersonalDocumentList) o;
            // Each term counts two nulls as equal and a null against a non-null list as unequal,
            // whichever side is null. Non-null lists are compared with List.equals, which needs
            // the same elements in the same order, so [a, b] and [b, a] are unequal. An empty list
            // and a null list are also unequal.
            return ((this.webAccountAndPasswordProfiles == null) ? (that.getWebAccountAndPasswordProfiles() == null) : this.webAccountAndPasswordProfiles.equals(
            that.getWebAccountAndPasswordProfiles()))
             && ((this.userAccountNameProfiles == null) ? (that.getUserAccountNameProfiles() == null) : this.userAccountNameProfiles.equals(
            that.getUserAccountNameProfiles()))
             && ((this.emailAddressProfileList == null) ? (that.getEmailAddressProfileList() == null) : this.emailAddressProfileList.equals(
            that.getEmailAddressProfileList()))
             && ((this.bankAccountProfileList == null) ? (that.getBankAccountProfileList() == null) : this.bankAccountProfileList.equals(
            that.getBankAccountProfileList()))
             && ((this.phoneNumberProfileList == null) ? (that.getPhoneNumberProfileList() == null) : this.phoneNumberProfileList.equals(
            that.getPhoneNumberProfileList()))
             && ((this.medicalIdProfileList == null) ? (that.getMedicalIdProfileList() == null) : this.medicalIdProfileList.equals(
            that.getMedicalIdProfileList()))
             && ((this.nationalIdProfileList == null) ? (that.getNationalIdProfileList() == null) : this.nationalIdProfileList.equals(
            that.getNationalIdProfileList()))
             && ((this.creditOrDebitCardProfileList == null) ? (that.getCreditOrDebitCardProfileList() == null) : this.creditOrDebitCardProfileList.equals(
            that.getCreditOrDebitCardProfileList()))
             && ((this.driverLicenseProfileList == null) ? (that.getDriverLicenseProfileList() == null) : this.driverLicenseProfileList.equals(
            that.getDriverLicenseProfileList()))
             && ((this.passportProfileList == null) ? (that.getPassportProfileList() == null) : this.passportProfileList.equals(
            that.getPassportProfileList()))
             && ((this.addressProfileList == null) ? (that.getAddressProfileList() == null) : this.addressProfileList.equals(
            that.getAddressProfileList()))
             && ((this.personalIdentityProfileList == null) ? (that.getPersonalIdentityProfileList() == null) : this.personalIdentityProfileList.equals(
            that.getPersonalIdentityProfileList()))
             && ((this.ssnProfileList == null) ? (that.getSsnProfileList() == null) : this.ssnProfileList.equals(
            that.getSsnProfileList()))
             && ((this.allMonitoringIdList == null) ? (that.getAllMonitoringIdList() == null) : this.allMonitoringIdList.equals(
            that.getAllMonitoringIdList()));
        }
        // Reached for null and for any object that is not a SdkDVSecurityPersonalDocumentList.
        return false;
    }

    /**
     * Mixes the fields in the same order equals compares them: multiply the running value by
     * 1000003, then XOR in the field's hash, with a null list contributing 0. Two instances of
     * this class that are equal by equals therefore produce the same hash. int multiplication
     * wraps on overflow, and the mixing relies on that wrap rather than failing on it.
     */
    @Override
    public final int hashCode() {
        int h = 1;
        // Worked example: with an empty first list, the first round gives 1 * 1000003 = 1000003.
        // XOR with the empty list's hash of 1 gives 1000002 before the next multiply. A null first
        // list would instead leave 1000003, so null and empty hash differently, just as equals
        // tells them apart.
        h *= 1000003;
        h ^= (this.webAccountAndPasswordProfiles == null) ? 0 : this.webAccountAndPasswordProfiles.hashCode();
        h *= 1000003;
        h ^= (this.userAccountNameProfiles == null) ? 0 : this.userAccountNameProfiles.hashCode();
        h *= 1000003;
        h ^= (this.emailAddressProfileList == null) ? 0 : this.emailAddressProfileList.hashCode();
        h *= 1000003;
        h ^= (this.bankAccountProfileList == null) ? 0 : this.bankAccountProfileList.hashCode();
        h *= 1000003;
        h ^= (this.phoneNumberProfileList == null) ? 0 : this.phoneNumberProfileList.hashCode();
        h *= 1000003;
        h ^= (this.medicalIdProfileList == null) ? 0 : this.medicalIdProfileList.hashCode();
        h *= 1000003;
        h ^= (this.nationalIdProfileList == null) ? 0 : this.nationalIdProfileList.hashCode();
        h *= 1000003;
        h ^= (this.creditOrDebitCardProfileList == null) ? 0 : this.creditOrDebitCardProfileList.hashCode();
        h *= 1000003;
        h ^= (this.driverLicenseProfileList == null) ? 0 : this.driverLicenseProfileList.hashCode();
        h *= 1000003;
        h ^= (this.passportProfileList == null) ? 0 : this.passportProfileList.hashCode();
        h *= 1000003;
        h ^= (this.addressProfileList == null) ? 0 : this.addressProfileList.hashCode();
        h *= 1000003;
        h ^= (this.personalIdentityProfileList == null) ? 0 : this.personalIdentityProfileList.hashCode();
        h *= 1000003;
        h ^= (this.ssnProfileList == null) ? 0 : this.ssnProfileList.hashCode();
        h *= 1000003;
        h ^= (this.allMonitoringIdList == null) ? 0 : this.allMonitoringIdList.hashCode();
        return h;
    }

    /**
     * Mutable, unsynchronized collector for the fourteen lists. Its fields are public, so they can
     * be assigned directly as well as through the setters. One builder can call build() several
     * times, and the resulting values share the same list references.
     */
    public static final class PersonalDocumentListBuilder extends Builder {

        /**
         * Every field starts as null and stays null unless a setter or direct assignment changes
         * it; build() forwards that null unchanged.
         */
        public List<SdkDVSecurityWebAccountAndPasswordProfile> webAccountAndPasswordProfiles;
        public List<SdkDVSecurityUserAccountNameProfile> userAccountNameProfiles;
        public List<SdkDVSecurityEmailAddressProfile> emailAddressProfileList;
        public List<SdkDVSecurityBankAccountProfile> bankAccountProfileList;
        public List<SdkDVSecurityPhoneNumberProfile> phoneNumberProfileList;
        public List<SdkDVSecurityMedicalIdProfile> medicalIdProfileList;
        public List<SdkDVSecurityNationalIdProfile> nationalIdProfileList;
        public List<SdkDVSecurityCreditOrDebitCardProfile> creditOrDebitCardProfileList;
        public List<SdkDVSecurityDriverLicenseProfile> driverLicenseProfileList;
        public List<SdkDVSecurityPassportProfile> passportProfileList;
        public List<SdkDVSecurityAddressProfile> addressProfileList;
        public List<SdkDVSecurityPersonalIdentityProfile> personalIdentityProfileList;
        public List<SdkDVSecuritySsnProfile> ssnProfileList;
        public List<String> allMonitoringIdList;

        public PersonalDocumentListBuilder() {
        }

        /**
         * Each setter overwrites the previous value, accepts null and returns this builder typed
         * as Builder so calls can be chained. Calling the same setter twice keeps only the last
         * list.
         */
        @Override
        public final Builder setWebAccountAndPasswordProfiles(List<SdkDVSecurityWebAccountAndPasswordProfile> webAccountAndPasswordProfiles) {
            this.webAccountAndPasswordProfiles = webAccountAndPasswordProfiles;
            return this;
        }

        @Override
        public final Builder setUserAccountNameProfiles(List<SdkDVSecurityUserAccountNameProfile> userAccountNameProfiles) {
            this.userAccountNameProfiles = userAccountNameProfiles;
            return this;
        }

        @Override
        public final Builder setEmailAddressProfileList(List<SdkDVSecurityEmailAddressProfile> emailAddressProfileList) {
            this.emailAddressProfileList = emailAddressProfileList;
            return this;
        }

        @Override
        public final Builder setBankAccountProfileList(List<SdkDVSecurityBankAccountProfile> bankAccountProfileList) {
            this.bankAccountProfileList = bankAccountProfileList;
            return this;
        }

        @Override
        public final Builder setPhoneNumberProfileList(List<SdkDVSecurityPhoneNumberProfile> phoneNumberProfileList) {
            this.phoneNumberProfileList = phoneNumberProfileList;
            return this;
        }

        @Override
        public final Builder setMedicalIdProfileList(List<SdkDVSecurityMedicalIdProfile> medicalIdProfileList) {
            this.medicalIdProfileList = medicalIdProfileList;
            return this;
        }

        @Override
        public final Builder setNationalIdProfileList(List<SdkDVSecurityNationalIdProfile> nationalIdProfileList) {
            this.nationalIdProfileList = nationalIdProfileList;
            return this;
        }

        @Override
        public final Builder setCreditOrDebitCardProfileList(List<SdkDVSecurityCreditOrDebitCardProfile> creditOrDebitCardProfileList) {
            this.creditOrDebitCardProfileList = creditOrDebitCardProfileList;
            return this;
        }

        @Override
        public final Builder setDriverLicenseProfileList(List<SdkDVSecurityDriverLicenseProfile> driverLicenseProfileList) {
            this.driverLicenseProfileList = driverLicenseProfileList;
            return this;
        }

        @Override
        public final Builder setPassportProfileList(List<SdkDVSecurityPassportProfile> passportProfileList) {
            this.passportProfileList = passportProfileList;
            return this;
        }

        @Override
        public final Builder setAddressProfileList(List<SdkDVSecurityAddressProfile> addressProfileList) {
            this.addressProfileList = addressProfileList;
            return this;
        }

        @Override
        public final Builder setPersonalIdentityProfileList(List<SdkDVSecurityPersonalIdentityProfile> personalIdentityProfileList) {
            this.personalIdentityProfileList = personalIdentityProfileList;
            return this;
        }

        @Override
        public final Builder setSsnProfileList(List<SdkDVSecuritySsnProfile> ssnProfileList) {
            this.ssnProfileList = ssnProfileList;
            return this;
        }

        @Override
        public final Builder setAllMonitoringIdList(List<String> allMonitoringIdList) {
            this.allMonitoringIdList = allMonitoringIdList;
            return this;
        }

        /**
         * Performs no validation and no copying, so every unset field is passed as null. Later
         * reassignment of the builder's fields leaves an already built value untouched. Changes
         * made to the lists themselves still show through, because both objects point at the same
         * lists.
         */
        @Override
        public final SdkDVSecurityPersonalDocumentList build() {
            return new PersonalDocumentListValue(
                webAccountAndPasswordProfiles,
                userAccountNameProfiles,
                emailAddressProfileList,
                bankAccountProfileList,
                phoneNumberProfileList,
                medicalIdProfileList,
                nationalIdProfileList,
                creditOrDebitCardProfileList,
                driverLicenseProfileList,
                passportProfileList,
                addressProfileList,
                personalIdentityProfileList,
                ssnProfileList,
                allMonitoringIdList);
        }

    }

}
