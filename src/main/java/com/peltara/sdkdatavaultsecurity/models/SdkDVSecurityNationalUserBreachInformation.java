/*
 * Holds one national id that a breach report matched to the user: the identity number and country
 * code, plus the same id, label, confidence and info-type fields as the other breach records. It
 * shares no base type with those records, so code that handles several kinds must treat each class
 * on its own.
 */
package com.peltara.sdkdatavaultsecurity.models;

/**
 * A national id of the user found in a breach.
 */
public abstract class SdkDVSecurityNationalUserBreachInformation {
    public abstract String getCountryCode();

    public abstract String getExternalId();

    public abstract String getGuid();

    public abstract String getIdentityNumber();

    public abstract String getLabel();

    public abstract Integer getMatchConfidence();

    public abstract SdkDVSecurityUserInfoType getUserInfoType();

    /**
     * Returns a fresh builder on each call.
     */
    public static Builder builder() {
        return new NationalBreachValue.Builder();
    }

    public abstract static class Builder {
        public abstract Builder setCountryCode(String countryCode);

        public abstract Builder setExternalId(String externalId);

        public abstract Builder setGuid(String guid);

        public abstract Builder setIdentityNumber(String identityNumber);

        public abstract Builder setLabel(String label);

        public abstract Builder setMatchConfidence(Integer matchConfidence);

        public abstract Builder setUserInfoType(SdkDVSecurityUserInfoType userInfoType);

        public abstract SdkDVSecurityNationalUserBreachInformation build();
    }
}
