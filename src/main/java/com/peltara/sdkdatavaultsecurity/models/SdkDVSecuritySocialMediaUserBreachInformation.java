/*
 * Read-only view of one breached social network account: the account name, the
 * SdkDVSecuritySocialMediaService it belongs to, a match confidence, a label, ids and an info
 * type. Its abstract Builder has one chaining setter per getter and ends in build(). Unlike the
 * phone variant, this class has no static builder() method.
 */
package com.peltara.sdkdatavaultsecurity.models;

/**
 * A social network account of the user found in a breach.
 */
public abstract class SdkDVSecuritySocialMediaUserBreachInformation {
    public abstract String getUserAccount();

    public abstract SdkDVSecuritySocialMediaService getMediaService();

    /**
     * The type is Integer rather than int, so null marks a finding with no confidence.
     */
    public abstract Integer getMatchConfidence();

    public abstract String getLabel();

    public abstract String getExternalId();

    public abstract String getGuid();

    public abstract SdkDVSecurityUserInfoType getUserInfoType();

    /**
     * Setters return this abstract Builder type, so a chain can be written against it without
     * knowing the concrete builder.
     */
    public abstract static class Builder {
        public abstract Builder setUserAccount(String userAccount);

        public abstract Builder setMediaService(SdkDVSecuritySocialMediaService mediaService);

        public abstract Builder setMatchConfidence(Integer matchConfidence);

        public abstract Builder setLabel(String label);

        public abstract Builder setExternalId(String externalId);

        public abstract Builder setGuid(String guid);

        public abstract Builder setUserInfoType(SdkDVSecurityUserInfoType userInfoType);

        public abstract SdkDVSecuritySocialMediaUserBreachInformation build();
    }
}
