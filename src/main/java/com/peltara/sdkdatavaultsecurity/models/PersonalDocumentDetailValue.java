/*
 * Implements SdkDVSecurityPersonalDocumentDetail as an immutable holder of thirteen optional
 * profile references, one for each kind of personal document. A value is created either directly
 * through the constructor or through the nested builder, whose build copies its current fields
 * into a new instance. equals accepts any implementation of the abstract type and compares through
 * its getters, and hashCode mixes the same thirteen fields. The constructor, toString, equals,
 * hashCode and build all use one fixed field order, which differs from the order in which the
 * fields are declared.
 */
package com.peltara.sdkdatavaultsecurity.models;

/**
 *  Value type for Document detail
 */
public final class PersonalDocumentDetailValue extends SdkDVSecurityPersonalDocumentDetail {
    /**
     * All thirteen fields are final and assigned once in the constructor. They are declared
     * alphabetically by type, while every method uses the constructor's parameter order.
     */
    public final SdkDVSecurityAddressProfile addressProfile;
    public final SdkDVSecurityBankAccountProfile bankAccountProfile;
    public final SdkDVSecurityCreditOrDebitCardProfile creditOrDebitCardProfile;
    public final SdkDVSecurityDriverLicenseProfile driverLicenseProfile;
    public final SdkDVSecurityEmailAddressProfile emailAddressProfile;
    public final SdkDVSecurityMedicalIdProfile medicalIdProfile;
    public final SdkDVSecurityNationalIdProfile nationalIdProfile;
    public final SdkDVSecurityPassportProfile passportProfile;
    public final SdkDVSecurityPersonalIdentityProfile personalIdentityProfile;
    public final SdkDVSecurityPhoneNumberProfile phoneNumberProfile;
    public final SdkDVSecuritySsnProfile ssnProfile;
    public final SdkDVSecurityUserAccountNameProfile usernameProfile;
    public final SdkDVSecurityWebAccountAndPasswordProfile webAccountAndPasswordProfile;

    /**
     * The parameter order starts with the web account profile and ends with the SSN profile. Every
     * parameter has a distinct type, so a misordered argument fails to compile rather than
     * silently swapping two profiles.
     */
    public PersonalDocumentDetailValue(SdkDVSecurityWebAccountAndPasswordProfile webAccountAndPasswordProfile,
            SdkDVSecurityUserAccountNameProfile usernameProfile,
            SdkDVSecurityEmailAddressProfile emailAddressProfile,
            SdkDVSecurityBankAccountProfile bankAccountProfile,
            SdkDVSecurityPhoneNumberProfile phoneNumberProfile,
            SdkDVSecurityMedicalIdProfile medicalIdProfile,
            SdkDVSecurityNationalIdProfile nationalIdProfile,
            SdkDVSecurityCreditOrDebitCardProfile creditOrDebitCardProfile,
            SdkDVSecurityDriverLicenseProfile driverLicenseProfile,
            SdkDVSecurityPassportProfile passportProfile,
            SdkDVSecurityAddressProfile addressProfile,
            SdkDVSecurityPersonalIdentityProfile personalIdentityProfile,
            SdkDVSecuritySsnProfile ssnProfile) {
        // Stores each reference as given with no null check, so any profile may be null. Equality
        // and hashing below handle null explicitly.
        this.webAccountAndPasswordProfile = webAccountAndPasswordProfile;
        this.usernameProfile = usernameProfile;
        this.emailAddressProfile = emailAddressProfile;
        this.bankAccountProfile = bankAccountProfile;
        this.phoneNumberProfile = phoneNumberProfile;
        this.medicalIdProfile = medicalIdProfile;
        this.nationalIdProfile = nationalIdProfile;
        this.creditOrDebitCardProfile = creditOrDebitCardProfile;
        this.driverLicenseProfile = driverLicenseProfile;
        this.passportProfile = passportProfile;
        this.addressProfile = addressProfile;
        this.personalIdentityProfile = personalIdentityProfile;
        this.ssnProfile = ssnProfile;
    }

    /**
     * Each getter returns the stored reference itself. Callers share the profile object rather
     * than receiving a copy made here.
     */
    @Override public SdkDVSecurityAddressProfile getAddressProfile() {
        return addressProfile;
    }

    @Override public SdkDVSecurityBankAccountProfile getBankAccountProfile() {
        return bankAccountProfile;
    }

    @Override public SdkDVSecurityCreditOrDebitCardProfile getCreditOrDebitCardProfile() {
        return creditOrDebitCardProfile;
    }

    @Override public SdkDVSecurityDriverLicenseProfile getDriverLicenseProfile() {
        return driverLicenseProfile;
    }

    @Override public SdkDVSecurityEmailAddressProfile getEmailAddressProfile() {
        return emailAddressProfile;
    }

    @Override public SdkDVSecurityMedicalIdProfile getMedicalIdProfile() {
        return medicalIdProfile;
    }

    @Override public SdkDVSecurityNationalIdProfile getNationalIdProfile() {
        return nationalIdProfile;
    }

    @Override public SdkDVSecurityPassportProfile getPassportProfile() {
        return passportProfile;
    }

    @Override public SdkDVSecurityPersonalIdentityProfile getPersonalIdentityProfile() {
        return personalIdentityProfile;
    }

    @Override public SdkDVSecurityPhoneNumberProfile getPhoneNumberProfile() {
        return phoneNumberProfile;
    }

    @Override public SdkDVSecuritySsnProfile getSsnProfile() {
        return ssnProfile;
    }

    @Override public SdkDVSecurityUserAccountNameProfile getUsernameProfile() {
        return usernameProfile;
    }

    @Override public SdkDVSecurityWebAccountAndPasswordProfile getWebAccountAndPasswordProfile() {
        return webAccountAndPasswordProfile;
    }

    /**
     * Concatenation prints a null profile as the text null. Non-null profiles print through their
     * own toString, in constructor order. The label uses the abstract type's name, not this
     * class's name.
     */
    @Override public String toString() {
        return "SdkDVSecurityPersonalDocumentDetail{"
                + "webAccountAndPasswordProfile=" + webAccountAndPasswordProfile + ", "
                + "usernameProfile=" + usernameProfile + ", "
                + "emailAddressProfile=" + emailAddressProfile + ", "
                + "bankAccountProfile=" + bankAccountProfile + ", "
                + "phoneNumberProfile=" + phoneNumberProfile + ", "
                + "medicalIdProfile=" + medicalIdProfile + ", "
                + "nationalIdProfile=" + nationalIdProfile + ", "
                + "creditOrDebitCardProfile=" + creditOrDebitCardProfile + ", "
                + "driverLicenseProfile=" + driverLicenseProfile + ", "
                + "passportProfile=" + passportProfile + ", "
                + "addressProfile=" + addressProfile + ", "
                + "personalIdentityProfile=" + personalIdentityProfile + ", "
                + "ssnProfile=" + ssnProfile
                + "}";
    }

    /**
     * Compares field by field against any SdkDVSecurityPersonalDocumentDetail, not only this
     * class. A null argument fails the instanceof check and returns false.
     */
    @Override public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SdkDVSecurityPersonalDocumentDetail) {
            SdkDVSecurityPersonalDocumentDetail that = (SdkDVSecurityPersonalDocumentDetail) o;
            // Each term treats two nulls as equal and otherwise calls the local profile's equals
            // with the other side's getter result. The chain stops at the first mismatch.
            return (this.webAccountAndPasswordProfile == null ? that.getWebAccountAndPasswordProfile() == null : this.webAccountAndPasswordProfile.equals(that.getWebAccountAndPasswordProfile()))
                    && (this.usernameProfile == null ? that.getUsernameProfile() == null : this.usernameProfile.equals(that.getUsernameProfile()))
                    && (this.emailAddressProfile == null ? that.getEmailAddressProfile() == null : this.emailAddressProfile.equals(that.getEmailAddressProfile()))
                    && (this.bankAccountProfile == null ? that.getBankAccountProfile() == null : this.bankAccountProfile.equals(that.getBankAccountProfile()))
                    && (this.phoneNumberProfile == null ? that.getPhoneNumberProfile() == null : this.phoneNumberProfile.equals(that.getPhoneNumberProfile()))
                    && (this.medicalIdProfile == null ? that.getMedicalIdProfile() == null : this.medicalIdProfile.equals(that.getMedicalIdProfile()))
                    && (this.nationalIdProfile == null ? that.getNationalIdProfile() == null : this.nationalIdProfile.equals(that.getNationalIdProfile()))
                    && (this.creditOrDebitCardProfile == null ? that.getCreditOrDebitCardProfile() == null : this.creditOrDebitCardProfile.equals(that.getCreditOrDebitCardProfile()))
                    && (this.driverLicenseProfile == null ? that.getDriverLicenseProfile() == null : this.driverLicenseProfile.equals(that.getDriverLicenseProfile()))
                    && (this.passportProfile == null ? that.getPassportProfile() == null : this.passportProfile.equals(that.getPassportProfile()))
                    && (this.addressProfile == null ? that.getAddressProfile() == null : this.addressProfile.equals(that.getAddressProfile()))
                    && (this.personalIdentityProfile == null ? that.getPersonalIdentityProfile() == null : this.personalIdentityProfile.equals(that.getPersonalIdentityProfile()))
                    && (this.ssnProfile == null ? that.getSsnProfile() == null : this.ssnProfile.equals(that.getSsnProfile()));
        }
        return false;
    }

    /**
     * Uses the same thirteen fields in the same order as equals, so two instances of this class
     * that are equal always share a hash.
     */
    @Override public int hashCode() {
        // Each step multiplies by 1000003 and then XORs in one field's hash, with null counting as
        // 0. For example, if only the first field's hash is 5, the first step gives 1000003 ^ 5 =
        // 1000006. Later multiplications overflow and wrap within int arithmetic, which is
        // harmless for hashing.
        int h = 1;
        h *= 1000003;
        h ^= (webAccountAndPasswordProfile == null) ? 0 : this.webAccountAndPasswordProfile.hashCode();
        h *= 1000003;
        h ^= (usernameProfile == null) ? 0 : this.usernameProfile.hashCode();
        h *= 1000003;
        h ^= (emailAddressProfile == null) ? 0 : this.emailAddressProfile.hashCode();
        h *= 1000003;
        h ^= (bankAccountProfile == null) ? 0 : this.bankAccountProfile.hashCode();
        h *= 1000003;
        h ^= (phoneNumberProfile == null) ? 0 : this.phoneNumberProfile.hashCode();
        h *= 1000003;
        h ^= (medicalIdProfile == null) ? 0 : this.medicalIdProfile.hashCode();
        h *= 1000003;
        h ^= (nationalIdProfile == null) ? 0 : this.nationalIdProfile.hashCode();
        h *= 1000003;
        h ^= (creditOrDebitCardProfile == null) ? 0 : this.creditOrDebitCardProfile.hashCode();
        h *= 1000003;
        h ^= (driverLicenseProfile == null) ? 0 : this.driverLicenseProfile.hashCode();
        h *= 1000003;
        h ^= (passportProfile == null) ? 0 : this.passportProfile.hashCode();
        h *= 1000003;
        h ^= (addressProfile == null) ? 0 : this.addressProfile.hashCode();
        h *= 1000003;
        h ^= (personalIdentityProfile == null) ? 0 : this.personalIdentityProfile.hashCode();
        h *= 1000003;
        // The SSN profile is mixed in last, with no final multiplication after it.
        h ^= (ssnProfile == null) ? 0 : this.ssnProfile.hashCode();
        return h;
    }

    /**
     * A mutable builder that collects profiles through chained setters and produces an immutable
     * value. Nothing in it is synchronized, so a single builder should stay on one thread while it
     * is being filled.
     */
    public static final class PersonalDocumentDetailValueBuilder extends Builder {
        /**
         * Every field starts as null, so any profile that is never set builds as null.
         */
        public SdkDVSecurityAddressProfile addressProfile;
        public SdkDVSecurityBankAccountProfile bankAccountProfile;
        public SdkDVSecurityCreditOrDebitCardProfile creditOrDebitCardProfile;
        public SdkDVSecurityDriverLicenseProfile driverLicenseProfile;
        public SdkDVSecurityEmailAddressProfile emailAddressProfile;
        public SdkDVSecurityMedicalIdProfile medicalIdProfile;
        public SdkDVSecurityNationalIdProfile nationalIdProfile;
        public SdkDVSecurityPassportProfile passportProfile;
        public SdkDVSecurityPersonalIdentityProfile personalIdentityProfile;
        public SdkDVSecurityPhoneNumberProfile phoneNumberProfile;
        public SdkDVSecuritySsnProfile ssnProfile;
        public SdkDVSecurityUserAccountNameProfile usernameProfile;
        public SdkDVSecurityWebAccountAndPasswordProfile webAccountAndPasswordProfile;

        /**
         * Each setter stores its argument, which may be null, and returns this builder so calls
         * can be chained. Calling a setter again replaces the earlier value.
         */
        @Override public Builder setAddressProfile(SdkDVSecurityAddressProfile addressProfile) {
            this.addressProfile = addressProfile;
            return this;
        }

        @Override public Builder setBankAccountProfile(SdkDVSecurityBankAccountProfile bankAccountProfile) {
            this.bankAccountProfile = bankAccountProfile;
            return this;
        }

        @Override public Builder setCreditOrDebitCardProfile(
                SdkDVSecurityCreditOrDebitCardProfile creditOrDebitCardProfile) {
            this.creditOrDebitCardProfile = creditOrDebitCardProfile;
            return this;
        }

        @Override public Builder setDriverLicenseProfile(SdkDVSecurityDriverLicenseProfile driverLicenseProfile) {
            this.driverLicenseProfile = driverLicenseProfile;
            return this;
        }

        @Override public Builder setEmailAddressProfile(SdkDVSecurityEmailAddressProfile emailAddressProfile) {
            this.emailAddressProfile = emailAddressProfile;
            return this;
        }

        @Override public Builder setMedicalIdProfile(SdkDVSecurityMedicalIdProfile medicalIdProfile) {
            this.medicalIdProfile = medicalIdProfile;
            return this;
        }

        @Override public Builder setNationalIdProfile(SdkDVSecurityNationalIdProfile nationalIdProfile) {
            this.nationalIdProfile = nationalIdProfile;
            return this;
        }

        /**
         * Setters may be called in any order. Only the values present when build runs matter.
         */
        @Override public Builder setPassportProfile(SdkDVSecurityPassportProfile passportProfile) {
            this.passportProfile = passportProfile;
            return this;
        }

        @Override public Builder setPersonalIdentityProfile(
                SdkDVSecurityPersonalIdentityProfile personalIdentityProfile) {
            this.personalIdentityProfile = personalIdentityProfile;
            return this;
        }

        @Override public Builder setPhoneNumberProfile(SdkDVSecurityPhoneNumberProfile phoneNumberProfile) {
            this.phoneNumberProfile = phoneNumberProfile;
            return this;
        }

        @Override public Builder setSsnProfile(SdkDVSecuritySsnProfile ssnProfile) {
            this.ssnProfile = ssnProfile;
            return this;
        }

        @Override public Builder setUsernameProfile(SdkDVSecurityUserAccountNameProfile usernameProfile) {
            this.usernameProfile = usernameProfile;
            return this;
        }

        @Override public Builder setWebAccountAndPasswordProfile(
                SdkDVSecurityWebAccountAndPasswordProfile webAccountAndPasswordProfile) {
            this.webAccountAndPasswordProfile = webAccountAndPasswordProfile;
            return this;
        }

        /**
         * Passes the builder's current values in constructor order. The builder can be reused
         * after this call: later setter calls change only later builds, because the built instance
         * holds its own final fields.
         */
        @Override public SdkDVSecurityPersonalDocumentDetail build() {
            return new PersonalDocumentDetailValue(
                    this.webAccountAndPasswordProfile,
                    this.usernameProfile,
                    this.emailAddressProfile,
                    this.bankAccountProfile,
                    this.phoneNumberProfile,
                    this.medicalIdProfile,
                    this.nationalIdProfile,
                    this.creditOrDebitCardProfile,
                    this.driverLicenseProfile,
                    this.passportProfile,
                    this.addressProfile,
                    this.personalIdentityProfile,
                    this.ssnProfile);
        }
    }
}
