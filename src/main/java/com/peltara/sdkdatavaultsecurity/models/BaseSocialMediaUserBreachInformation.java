/*
 * Models one immutable social media breach record. A user account, media service, match confidence
 * and user info type are required; a label, external id and guid are optional. Unlike the passport
 * and phone variants, this class is concrete, and SocialMediaBuilder's build constructs it
 * directly after checking the required values. The constructor and the builder setters both reject
 * null for the required values, so equals and hashCode dereference those without checks and handle
 * only the optional three as possibly null. The getters, equals and hashCode are final even though
 * the class itself can be extended, so subclasses cannot change the comparison.
 */
package com.peltara.sdkdatavaultsecurity.models;

public class BaseSocialMediaUserBreachInformation extends
        SdkDVSecuritySocialMediaUserBreachInformation {

    /**
     * Required, as are mediaService, matchConfidence and userInfoType; the constructor throws if
     * any is null.
     */
    public final String userAccount;
    /**
     * Compared in equals and hashed through the SdkDVSecuritySocialMediaService type's own equals
     * and hashCode.
     */
    public final SdkDVSecuritySocialMediaService mediaService;
    public final Integer matchConfidence;
    /**
     * Optional, like externalId and guid; null is stored as is.
     */
    public final String label;
    public final String externalId;
    public final String guid;
    public final SdkDVSecurityUserInfoType userInfoType;

    /**
     * Runs each required check immediately before its assignment, in argument order. With both
     * userAccount and mediaService null, the message names userAccount, and no object results.
     */
    public BaseSocialMediaUserBreachInformation(String userAccount,
                                                SdkDVSecuritySocialMediaService mediaService,
                                                Integer matchConfidence, String label,
                                                String externalId, String guid,
                                                SdkDVSecurityUserInfoType userInfoType) {
        if (userAccount == null) {
            throw new NullPointerException("Null userAccount");
        }
        this.userAccount = userAccount;
        if (mediaService == null) {
            throw new NullPointerException("Null mediaService");
        }
        this.mediaService = mediaService;
        if (matchConfidence == null) {
            throw new NullPointerException("Null matchConfidence");
        }
        this.matchConfidence = matchConfidence;
        this.label = label;
        this.externalId = externalId;
        this.guid = guid;
        if (userInfoType == null) {
            throw new NullPointerException("Null userInfoType");
        }
        this.userInfoType = userInfoType;
    }

    @Override
    public final String getUserAccount() {
        return userAccount;
    }

    @Override
    public final SdkDVSecuritySocialMediaService getMediaService() {
        return mediaService;
    }

    @Override
    public final Integer getMatchConfidence() {
        return matchConfidence;
    }

    @Override
    public final String getLabel() {
        return label;
    }

    @Override
    public final String getExternalId() {
        return externalId;
    }

    @Override
    public final String getGuid() {
        return guid;
    }

    @Override
    public final SdkDVSecurityUserInfoType getUserInfoType() {
        return userInfoType;
    }

    /**
     * Treats any SdkDVSecuritySocialMediaUserBreachInformation with the same seven getter values
     * as equal, whatever its concrete class. Null and other types return false through the
     * instanceof test.
     */
    @SuppressWarnings("EqualsReplaceableByObjectsCall")
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SdkDVSecuritySocialMediaUserBreachInformation) {
            SdkDVSecuritySocialMediaUserBreachInformation that =
                    (SdkDVSecuritySocialMediaUserBreachInformation) o;
            // Required values are compared with a direct equals call. Each optional one is null on
            // both sides or equal by equals.
            return (this.userAccount.equals(that.getUserAccount()))
                    && (this.mediaService.equals(that.getMediaService()))
                    && (this.matchConfidence.equals(that.getMatchConfidence()))
                    && ((this.label == null) ? (that.getLabel() == null) :
                    this.label.equals(that.getLabel()))
                    && ((this.externalId == null) ? (that.getExternalId() == null) :
                    this.externalId.equals(that.getExternalId()))
                    && ((this.guid == null) ? (that.getGuid() == null) :
                    this.guid.equals(that.getGuid()))
                    && (this.userInfoType.equals(that.getUserInfoType()));
        }
        return false;
    }

    /**
     * Combines the seven fields in equals order: start at 1, then for each field multiply by
     * 1000003 and XOR its hash. The int product wraps on overflow. A null label, externalId or
     * guid XORs in 0, so records that are equal always hash alike.
     */
    @Override
    public final int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= userAccount.hashCode();
        h$ *= 1000003;
        h$ ^= mediaService.hashCode();
        h$ *= 1000003;
        h$ ^= matchConfidence.hashCode();
        h$ *= 1000003;
        h$ ^= (label == null) ? 0 : label.hashCode();
        h$ *= 1000003;
        h$ ^= (externalId == null) ? 0 : externalId.hashCode();
        h$ *= 1000003;
        h$ ^= (guid == null) ? 0 : guid.hashCode();
        h$ *= 1000003;
        h$ ^= userInfoType.hashCode();
        return h$;
    }

    /**
     * Step-by-step alternative to the seven-argument constructor. Its public fields start null and
     * can be written directly, which is why build checks them again.
     */
    public static final class SocialMediaBuilder extends Builder {
        public String userAccount;
        public SdkDVSecuritySocialMediaService mediaService;
        public Integer matchConfidence;
        public String label;
        public String externalId;
        public String guid;
        public SdkDVSecurityUserInfoType userInfoType;

        /**
         * Throws NullPointerException on null at the call instead of deferring to build; returns
         * the builder so calls chain.
         */
        @Override
        public final Builder setUserAccount(String userAccount) {
            if (userAccount == null) {
                throw new NullPointerException("Null userAccount");
            }
            this.userAccount = userAccount;
            return this;
        }

        @Override
        public final Builder setMediaService(SdkDVSecuritySocialMediaService mediaService) {
            if (mediaService == null) {
                throw new NullPointerException("Null mediaService");
            }
            this.mediaService = mediaService;
            return this;
        }

        @Override
        public final Builder setMatchConfidence(Integer matchConfidence) {
            if (matchConfidence == null) {
                throw new NullPointerException("Null matchConfidence");
            }
            this.matchConfidence = matchConfidence;
            return this;
        }

        /**
         * Null is accepted and simply leaves the optional label empty.
         */
        @Override
        public final Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        @Override
        public final Builder setExternalId(String externalId) {
            this.externalId = externalId;
            return this;
        }

        @Override
        public final Builder setGuid(String guid) {
            this.guid = guid;
            return this;
        }

        @Override
        public final Builder setUserInfoType(SdkDVSecurityUserInfoType userInfoType) {
            if (userInfoType == null) {
                throw new NullPointerException("Null userInfoType");
            }
            this.userInfoType = userInfoType;
            return this;
        }

        /**
         * Gathers the names of all unset required fields before throwing, so one failure reports
         * them all. A builder with nothing set gives "Missing required properties: userAccount
         * mediaService matchConfidence userInfoType".
         */
        @Override
        public final SdkDVSecuritySocialMediaUserBreachInformation build() {
            String missing = "";
            if (this.userAccount == null) {
                missing += " userAccount";
            }
            if (this.mediaService == null) {
                missing += " mediaService";
            }
            if (this.matchConfidence == null) {
                missing += " matchConfidence";
            }
            if (this.userInfoType == null) {
                missing += " userInfoType";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }

            // Builds this concrete class directly. The constructor runs its own null checks on the
            // same values. The builder is not reset, so it can be reused.
            return new BaseSocialMediaUserBreachInformation(
                    userAccount,
                    mediaService,
                    matchConfidence,
                    label,
                    externalId,
                    guid,
                    userInfoType
            );
        }
    }
}
