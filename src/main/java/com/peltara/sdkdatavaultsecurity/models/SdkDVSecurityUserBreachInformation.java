/*
 * Read-only view of a breach finding reduced to a single string value. It also carries a
 * confidence, a label, ids and the SdkDVSecurityUserInfoType that says how to read the value, such
 * as EmailAddress or Username. Its abstract Builder sets each field in a chain.
 */
package com.peltara.sdkdatavaultsecurity.models;

/**
 * An account or address of the user found in a breach.
 */
public abstract class SdkDVSecurityUserBreachInformation {
    public abstract String getValue();

    public abstract Integer getMatchConfidence();

    public abstract String getLabel();

    public abstract String getExternalId();

    public abstract String getGuid();

    public abstract SdkDVSecurityUserInfoType getUserInfoType();

    /**
     * Each setter returns the builder, so calls can be chained and ended with build().
     */
    public abstract static class Builder {
        public abstract Builder setValue(String value);

        public abstract Builder setMatchConfidence(Integer matchConfidence);

        public abstract Builder setLabel(String label);

        public abstract Builder setExternalId(String externalId);

        public abstract Builder setGuid(String guid);

        public abstract Builder setUserInfoType(SdkDVSecurityUserInfoType userInfoType);

        public abstract SdkDVSecurityUserBreachInformation build();
    }
}
