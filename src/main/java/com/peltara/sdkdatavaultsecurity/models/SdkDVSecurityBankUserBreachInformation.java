/*
 * Holds one bank account record that a breach report matched to the user. It carries the account
 * number and routing info beside the id, label, match confidence and info-type fields that the
 * medical, national and passport records also carry, and is assembled by chaining the Builder
 * setters into build().
 */
package com.peltara.sdkdatavaultsecurity.models;

/**
 * A bank account of the user found in a breach.
 */
public abstract class SdkDVSecurityBankUserBreachInformation {
    public abstract String getAccountNumber();

    public abstract String getExternalId();

    public abstract String getGuid();

    public abstract String getLabel();

    public abstract Integer getMatchConfidence();

    public abstract String getRoutingInfo();

    public abstract SdkDVSecurityUserInfoType getUserInfoType();

    /**
     * Each call returns a new builder, so values set for one record never carry into the next.
     */
    public static Builder builder() {
        return new BankUserBreachInformationValue.BankUserBreachInformationValueBuilder();
    }

    public abstract static class Builder {
        public abstract Builder setAccountNumber(String str);

        public abstract Builder setExternalId(String str);

        public abstract Builder setGuid(String str);

        public abstract Builder setLabel(String str);

        public abstract Builder setMatchConfidence(Integer num);

        public abstract Builder setRoutingInfo(String str);

        public abstract Builder setUserInfoType(SdkDVSecurityUserInfoType sdkDVSecurityUserInfoType);

        public abstract SdkDVSecurityBankUserBreachInformation build();
    }
}
