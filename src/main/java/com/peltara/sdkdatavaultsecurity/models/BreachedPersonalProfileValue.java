/*
 * Holds a breached personal profile as ten lists of breach records, one per identity category, and
 * gives it value semantics. Callers read the lists through the overridden getters. Equality and
 * hashing go field by field over the same ten lists in the same order, so two profiles holding
 * equal lists compare equal and hash alike. The nested Builder gathers the lists through chained
 * setters and hands them to BreachedPersonalProfileData in build(). No list is required: the
 * constructor, the setters and build() all accept null, and null is compared and hashed as a value
 * of its own.
 */
package com.peltara.sdkdatavaultsecurity.models;

import java.util.List;

/**
 * Abstract, so instances come from a concrete subtype. Every field and method declared here is
 * final, so a subtype cannot change how equality, hashing or access behave.
 */
public abstract class BreachedPersonalProfileValue extends SdkDVSecurityBreachedPersonalProfile {

    @Override
    public final boolean equals(Object obj) {
        // Identity shortcut: an object is equal to itself without walking the ten lists.
        if (obj == this) {
            return true;
        }
        // Any SdkDVSecurityBreachedPersonalProfile qualifies, not only this class. The other side
        // is read through its getters, so a different implementation holding the same list
        // contents also compares equal from this side.
        if (obj instanceof SdkDVSecurityBreachedPersonalProfile) {
            SdkDVSecurityBreachedPersonalProfile other = (SdkDVSecurityBreachedPersonalProfile) obj;
            List<SdkDVSecurityUserBreachInformation> list = this.emailAddresses;
            // Each step is null-safe: a null list matches only a null list. Otherwise List.equals
            // compares element by element in order, so the same records in a different order do
            // not match.
            if (list == null ? other.getEmailAddresses() == null : list.equals(other.getEmailAddresses())) {
                List<SdkDVSecurityPhoneUserBreachInformation> list2 = this.phoneNumbers;
                if (list2 == null ? other.getPhoneNumbers() == null : list2.equals(other.getPhoneNumbers())) {
                    List<SdkDVSecurityMedicalUserBreachInformation> list3 = this.medicalIds;
                    if (list3 == null ? other.getMedicalIds() == null : list3.equals(other.getMedicalIds())) {
                        List<SdkDVSecurityNationalUserBreachInformation> list4 = this.nationalIds;
                        if (list4 == null ? other.getNationalIds() == null : list4.equals(other.getNationalIds())) {
                            List<SdkDVSecurityUserBreachInformation> list5 = this.creditCards;
                            if (list5 == null ? other.getCreditCards() == null : list5.equals(other.getCreditCards())) {
                                List<SdkDVSecurityUserBreachInformation> list6 = this.driversLicenses;
                                if (list6 == null ? other.getDriversLicenses() == null : list6.equals(other.getDriversLicenses())) {
                                    List<SdkDVSecurityBankUserBreachInformation> list7 = this.bankAccounts;
                                    if (list7 == null ? other.getBankAccounts() == null : list7.equals(other.getBankAccounts())) {
                                        List<SdkDVSecurityPassportUserBreachInformation> list8 = this.passports;
                                        if (list8 == null ? other.getPassports() == null : list8.equals(other.getPassports())) {
                                            List<SdkDVSecurityUserBreachInformation> list9 = this.userAccounts;
                                            if (list9 == null ? other.getUserAccounts() == null : list9.equals(other.getUserAccounts())) {
                                                List<SdkDVSecuritySocialMediaUserBreachInformation> list10 = this.socialMediaAccounts;
                                                if (list10 == null ? other.getSocialMediaAccounts() == null : list10.equals(other.getSocialMediaAccounts())) {
                                                    // Reached only when all ten lists matched. The
                                                    // checks run in the order emailAddresses,
                                                    // phoneNumbers, medicalIds, nationalIds,
                                                    // creditCards, driversLicenses, bankAccounts,
                                                    // passports, userAccounts, socialMediaAccounts,
                                                    // which is the same order hashCode folds them in.
                                                    return true;
                                                }
                                                // Each nested false is the exit for one mismatched
                                                // list. The first list that differs ends the
                                                // comparison, and later lists are not read.
                                                return false;
                                            }
                                            return false;
                                        }
                                        return false;
                                    }
                                    return false;
                                }
                                return false;
                            }
                            return false;
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Folds the ten list hashes into one int using the constant 1000003. At each step the running
     * value is XORed with the next list's hash and multiplied by 1000003, so a field's position
     * affects the result. A null list contributes 0, matching how equals treats null, so equal
     * profiles hash alike.
     */
    @Override
    public final int hashCode() {
        List<SdkDVSecurityUserBreachInformation> list = this.emailAddresses;
        // Seeds the chain. With a null emailAddresses this step gives 1000003 * 1000003, which
        // exceeds the int range and wraps as Java int arithmetic does. Only consistency with
        // equals matters here, not the size of the value.
        int hashCode = ((list == null ? 0 : list.hashCode()) ^ 1000003) * 1000003;
        List<SdkDVSecurityPhoneUserBreachInformation> list2 = this.phoneNumbers;
        int hashCode2 = (hashCode ^ (list2 == null ? 0 : list2.hashCode())) * 1000003;
        List<SdkDVSecurityMedicalUserBreachInformation> list3 = this.medicalIds;
        int hashCode3 = (hashCode2 ^ (list3 == null ? 0 : list3.hashCode())) * 1000003;
        List<SdkDVSecurityNationalUserBreachInformation> list4 = this.nationalIds;
        int hashCode4 = (hashCode3 ^ (list4 == null ? 0 : list4.hashCode())) * 1000003;
        List<SdkDVSecurityUserBreachInformation> list5 = this.creditCards;
        int hashCode5 = (hashCode4 ^ (list5 == null ? 0 : list5.hashCode())) * 1000003;
        List<SdkDVSecurityUserBreachInformation> list6 = this.driversLicenses;
        int hashCode6 = (hashCode5 ^ (list6 == null ? 0 : list6.hashCode())) * 1000003;
        List<SdkDVSecurityBankUserBreachInformation> list7 = this.bankAccounts;
        int hashCode7 = (hashCode6 ^ (list7 == null ? 0 : list7.hashCode())) * 1000003;
        List<SdkDVSecurityPassportUserBreachInformation> list8 = this.passports;
        int hashCode8 = (hashCode7 ^ (list8 == null ? 0 : list8.hashCode())) * 1000003;
        List<SdkDVSecurityUserBreachInformation> list9 = this.userAccounts;
        int hashCode9 = (hashCode8 ^ (list9 == null ? 0 : list9.hashCode())) * 1000003;
        List<SdkDVSecuritySocialMediaUserBreachInformation> list10 = this.socialMediaAccounts;
        // The last list is XORed in without a final multiply, closing the fold over all ten
        // fields.
        return hashCode9 ^ (list10 != null ? list10.hashCode() : 0);
    }

    /**
     * The lists are public final fields as well as being exposed by getters. final fixes the
     * reference but not the list contents, so changing a stored list after construction changes
     * what equals and hashCode return.
     */
    public final List<SdkDVSecurityUserBreachInformation> creditCards;
    public final List<SdkDVSecurityUserBreachInformation> driversLicenses;
    public final List<SdkDVSecurityBankUserBreachInformation> bankAccounts;
    public final List<SdkDVSecurityPassportUserBreachInformation> passports;
    public final List<SdkDVSecurityUserBreachInformation> userAccounts;
    public final List<SdkDVSecuritySocialMediaUserBreachInformation> socialMediaAccounts;

    /**
     * Stores each reference as given, with no null check and no copy. Any list may be null, and
     * the caller's list objects become this profile's state.
     */
    public BreachedPersonalProfileValue(List<SdkDVSecurityUserBreachInformation> emailAddresses,
                                 List<SdkDVSecurityPhoneUserBreachInformation> phoneNumbers, List<SdkDVSecurityMedicalUserBreachInformation> medicalIds,
                                 List<SdkDVSecurityNationalUserBreachInformation> nationalIds, List<SdkDVSecurityUserBreachInformation> creditCards, List<SdkDVSecurityUserBreachInformation> driversLicenses,
                                 List<SdkDVSecurityBankUserBreachInformation> bankAccounts, List<SdkDVSecurityPassportUserBreachInformation> passports,
                                 List<SdkDVSecurityUserBreachInformation> userAccounts, List<SdkDVSecuritySocialMediaUserBreachInformation> socialMediaAccounts) {
        this.emailAddresses = emailAddresses;
        this.phoneNumbers = phoneNumbers;
        this.medicalIds = medicalIds;
        this.nationalIds = nationalIds;
        this.creditCards = creditCards;
        this.driversLicenses = driversLicenses;
        this.bankAccounts = bankAccounts;
        this.passports = passports;
        this.userAccounts = userAccounts;
        this.socialMediaAccounts = socialMediaAccounts;
    }

    public final List<SdkDVSecurityUserBreachInformation> emailAddresses;

    public final List<SdkDVSecurityPhoneUserBreachInformation> phoneNumbers;

    public final List<SdkDVSecurityMedicalUserBreachInformation> medicalIds;

    public final List<SdkDVSecurityNationalUserBreachInformation> nationalIds;

    /**
     * Each getter returns the stored reference directly. These getters are also what equals in
     * this class reads from the other object.
     */
    @Override
    public final List<SdkDVSecurityBankUserBreachInformation> getBankAccounts() {
        return bankAccounts;
    }

    @Override
    public final List<SdkDVSecurityUserBreachInformation> getCreditCards() {
        return creditCards;
    }

    @Override
    public final List<SdkDVSecurityUserBreachInformation> getDriversLicenses() {
        return driversLicenses;
    }

    @Override
    public final List<SdkDVSecurityUserBreachInformation> getEmailAddresses() {
        return emailAddresses;
    }

    @Override
    public final List<SdkDVSecurityMedicalUserBreachInformation> getMedicalIds() {
        return medicalIds;
    }

    @Override
    public final List<SdkDVSecurityNationalUserBreachInformation> getNationalIds() {
        return nationalIds;
    }

    @Override
    public final List<SdkDVSecurityPassportUserBreachInformation> getPassports() {
        return passports;
    }

    @Override
    public final List<SdkDVSecurityPhoneUserBreachInformation> getPhoneNumbers() {
        return phoneNumbers;
    }

    @Override
    public final List<SdkDVSecuritySocialMediaUserBreachInformation> getSocialMediaAccounts() {
        return socialMediaAccounts;
    }

    @Override
    public final List<SdkDVSecurityUserBreachInformation> getUserAccounts() {
        return userAccounts;
    }

    /**
     * Mutable, chained collector for the ten lists. All fields start null and no setter checks its
     * argument, so any subset may be set; setting a field twice keeps the last value.
     */
    public static final class Builder extends SdkDVSecurityBreachedPersonalProfile.Builder {
        public List<SdkDVSecurityUserBreachInformation> emailAddresses;
        public List<SdkDVSecurityPhoneUserBreachInformation> phoneNumbers;
        public List<SdkDVSecurityMedicalUserBreachInformation> medicalIds;
        public List<SdkDVSecurityNationalUserBreachInformation> nationalIds;
        public List<SdkDVSecurityUserBreachInformation> creditCards;
        public List<SdkDVSecurityUserBreachInformation> driversLicenses;
        public List<SdkDVSecurityBankUserBreachInformation> bankAccounts;
        public List<SdkDVSecurityPassportUserBreachInformation> passports;
        public List<SdkDVSecurityUserBreachInformation> userAccounts;
        public List<SdkDVSecuritySocialMediaUserBreachInformation> socialMediaAccounts;

        /**
         * Passes the lists in constructor order to BreachedPersonalProfileData. Unlike the other
         * builders in this package, it checks no required properties of its own, so an unset list
         * simply goes through as null.
         */
        @Override
        public final SdkDVSecurityBreachedPersonalProfile build() {
            return new BreachedPersonalProfileData(emailAddresses, phoneNumbers, medicalIds, nationalIds, creditCards, driversLicenses, bankAccounts, passports, userAccounts, socialMediaAccounts);
        }

        /**
         * Returns this builder so calls can be chained. Every setter below does the same, and none
         * of them rejects null.
         */
        @Override
        public final SdkDVSecurityBreachedPersonalProfile.Builder setBankAccounts(List<SdkDVSecurityBankUserBreachInformation> bankAccounts) {
            this.bankAccounts = bankAccounts;
            return this;
        }

        @Override
        public final SdkDVSecurityBreachedPersonalProfile.Builder setCreditCards(List<SdkDVSecurityUserBreachInformation> creditCards) {
            this.creditCards = creditCards;
            return this;
        }

        @Override
        public final SdkDVSecurityBreachedPersonalProfile.Builder setDriversLicenses(List<SdkDVSecurityUserBreachInformation> driversLicenses) {
            this.driversLicenses = driversLicenses;
            return this;
        }

        @Override
        public final SdkDVSecurityBreachedPersonalProfile.Builder setEmailAddresses(List<SdkDVSecurityUserBreachInformation> emailAddresses) {
            this.emailAddresses = emailAddresses;
            return this;
        }

        @Override
        public final SdkDVSecurityBreachedPersonalProfile.Builder setMedicalIds(List<SdkDVSecurityMedicalUserBreachInformation> medicalIds) {
            this.medicalIds = medicalIds;
            return this;
        }

        @Override
        public final SdkDVSecurityBreachedPersonalProfile.Builder setNationalIds(List<SdkDVSecurityNationalUserBreachInformation> nationalIds) {
            this.nationalIds = nationalIds;
            return this;
        }

        @Override
        public final SdkDVSecurityBreachedPersonalProfile.Builder setPassports(List<SdkDVSecurityPassportUserBreachInformation> passports) {
            this.passports = passports;
            return this;
        }

        @Override
        public final SdkDVSecurityBreachedPersonalProfile.Builder setPhoneNumbers(List<SdkDVSecurityPhoneUserBreachInformation> phoneNumbers) {
            this.phoneNumbers = phoneNumbers;
            return this;
        }

        @Override
        public final SdkDVSecurityBreachedPersonalProfile.Builder setSocialMediaAccounts(List<SdkDVSecuritySocialMediaUserBreachInformation> socialMediaAccounts) {
            this.socialMediaAccounts = socialMediaAccounts;
            return this;
        }

        @Override
        public final SdkDVSecurityBreachedPersonalProfile.Builder setUserAccounts(List<SdkDVSecurityUserBreachInformation> userAccounts) {
            this.userAccounts = userAccounts;
            return this;
        }
    }
}
