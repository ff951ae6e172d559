/*
 * Holds one health insurance entry that a breach report matched to the user. It carries the
 * medical id and health provider plus the id, label, match confidence and info type shared with
 * the bank, national and passport records, and is built by chaining the Builder setters into
 * build().
 */
package com.peltara.sdkdatavaultsecurity.models;

/**
 * A health insurance card of the user found in a breach.
 */
public abstract class SdkDVSecurityMedicalUserBreachInformation {
    public abstract String getExternalId();

    public abstract String getGuid();

    public abstract String getHealthProvider();

    public abstract String getLabel();

    public abstract Integer getMatchConfidence();

    public abstract String getMedicalId();

    public abstract SdkDVSecurityUserInfoType getUserInfoType();

    /**
     * Each call hands out a new builder, so values set for one record never carry into the next.
     */
    public static Builder builder() {
        return new MedicalBreachValue.Builder();
    }

    public abstract static class Builder {
        public abstract Builder setExternalId(String externalId);

        public abstract Builder setGuid(String guid);

        public abstract Builder setHealthProvider(String healthProvider);

        public abstract Builder setLabel(String label);

        public abstract Builder setMatchConfidence(Integer matchConfidence);

        public abstract Builder setMedicalId(String medicalId);

        public abstract Builder setUserInfoType(SdkDVSecurityUserInfoType userInfoType);

        public abstract SdkDVSecurityMedicalUserBreachInformation build();
    }
}
