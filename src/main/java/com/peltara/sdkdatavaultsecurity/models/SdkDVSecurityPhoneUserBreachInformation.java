/*
 * Read-only view of one breached phone record: number, country code, match confidence, label, ids
 * and info type. Its abstract Builder has one chaining setter per getter and ends in build(). The
 * static builder() hands out a PhoneBuilder from BasePhoneUserBreachInformation to fill in.
 */
package com.peltara.sdkdatavaultsecurity.models;

/**
 * A phone number of the user found in a breach.
 */
public abstract class SdkDVSecurityPhoneUserBreachInformation {
    public abstract String getPhoneNumber();

    public abstract String getCountryCode();

    /**
     * The type is a boxed Integer, so a finding may carry null here instead of a number.
     */
    public abstract Integer getMatchConfidence();

    public abstract String getLabel();

    public abstract String getExternalId();

    public abstract String getGuid();

    public abstract SdkDVSecurityUserInfoType getUserInfoType();

    /**
     * Each call creates a new builder, so separate callers never share half-filled values.
     */
    public static Builder builder() {
        return new BasePhoneUserBreachInformation.PhoneBuilder();
    }

    public abstract static class Builder {
        public abstract Builder setPhoneNumber(String phoneNumber);

        public abstract Builder setCountryCode(String countryCode);

        public abstract Builder setMatchConfidence(Integer matchConfidence);

        public abstract Builder setLabel(String label);

        public abstract Builder setExternalId(String externalId);

        public abstract Builder setGuid(String guid);

        public abstract Builder setUserInfoType(SdkDVSecurityUserInfoType userInfoType);

        public abstract SdkDVSecurityPhoneUserBreachInformation build();
    }
}
