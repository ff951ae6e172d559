/*
 * Holds one passport that a breach report matched to the user: its number and country code
 * alongside the id, label, match confidence and info type found on the other breach records. Its
 * getters and setters are declared in a different order from theirs, and callers chain the Builder
 * setters into build().
 */
package com.peltara.sdkdatavaultsecurity.models;

/**
 * A passport of the user found in a breach.
 */
public abstract class SdkDVSecurityPassportUserBreachInformation {
    public abstract String getPassportNumber();

    public abstract String getCountryCode();

    public abstract Integer getMatchConfidence();

    public abstract String getLabel();

    public abstract String getExternalId();

    public abstract String getGuid();

    public abstract SdkDVSecurityUserInfoType getUserInfoType();

    /**
     * A new builder per call, so records never share setter state.
     */
    public static Builder builder() {
        return new BasePassportUserBreachInformation.PassportBuilder();
    }

    public abstract static class Builder {
        public abstract Builder setPassportNumber(String passportNumber);

        public abstract Builder setCountryCode(String countryCode);

        public abstract Builder setMatchConfidence(Integer matchConfidence);

        public abstract Builder setLabel(String label);

        public abstract Builder setExternalId(String externalId);

        public abstract Builder setGuid(String guid);

        public abstract Builder setUserInfoType(SdkDVSecurityUserInfoType userInfoType);

        public abstract SdkDVSecurityPassportUserBreachInformation build();
    }
}
