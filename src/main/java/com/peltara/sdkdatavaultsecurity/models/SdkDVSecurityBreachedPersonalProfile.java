/*
 * Groups what one breach exposed into ten lists, one per kind of personal data, filled through a
 * chained Builder and read through the matching getters. Credit cards, driver licences, e-mail
 * addresses and user accounts share the generic breach information type. Bank, medical, national,
 * passport, phone and social media entries each use a type of their own.
 */
package com.peltara.sdkdatavaultsecurity.models;

import java.util.List;

/**
 * The user's personal documents that a breach exposed, by kind.
 */
public abstract class SdkDVSecurityBreachedPersonalProfile {
    /**
     * The bank-specific type adds the account number and routing info to the fields every breach
     * record has.
     */
    public abstract List<SdkDVSecurityBankUserBreachInformation> getBankAccounts();

    /**
     * The Builder repeats each list's element type, so changing the type of one kind means
     * changing both its getter and its setter below.
     */
    public abstract List<SdkDVSecurityUserBreachInformation> getCreditCards();

    public abstract List<SdkDVSecurityUserBreachInformation> getDriversLicenses();

    public abstract List<SdkDVSecurityUserBreachInformation> getEmailAddresses();

    public abstract List<SdkDVSecurityMedicalUserBreachInformation> getMedicalIds();

    public abstract List<SdkDVSecurityNationalUserBreachInformation> getNationalIds();

    public abstract List<SdkDVSecurityPassportUserBreachInformation> getPassports();

    public abstract List<SdkDVSecurityPhoneUserBreachInformation> getPhoneNumbers();

    public abstract List<SdkDVSecuritySocialMediaUserBreachInformation> getSocialMediaAccounts();

    public abstract List<SdkDVSecurityUserBreachInformation> getUserAccounts();

    /**
     * Returns a new builder on each call, so each profile is assembled from fresh state.
     */
    public static Builder builder() {
        return new BreachedPersonalProfileValue.Builder();
    }

    public abstract static class Builder {
        public abstract Builder setBankAccounts(List<SdkDVSecurityBankUserBreachInformation> bankAccounts);

        public abstract Builder setCreditCards(List<SdkDVSecurityUserBreachInformation> creditCards);

        public abstract Builder setDriversLicenses(List<SdkDVSecurityUserBreachInformation> driversLicenses);

        public abstract Builder setEmailAddresses(List<SdkDVSecurityUserBreachInformation> emailAddresses);

        public abstract Builder setMedicalIds(List<SdkDVSecurityMedicalUserBreachInformation> medicalIds);

        public abstract Builder setNationalIds(List<SdkDVSecurityNationalUserBreachInformation> nationalIds);

        public abstract Builder setPassports(List<SdkDVSecurityPassportUserBreachInformation> passports);

        public abstract Builder setPhoneNumbers(List<SdkDVSecurityPhoneUserBreachInformation> phoneNumbers);

        public abstract Builder setSocialMediaAccounts(List<SdkDVSecuritySocialMediaUserBreachInformation> socialMediaAccounts);

        public abstract Builder setUserAccounts(List<SdkDVSecurityUserBreachInformation> userAccounts);

        public abstract SdkDVSecurityBreachedPersonalProfile build();
    }
}
