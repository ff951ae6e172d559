/*
 * Stores one immutable breach record whose matched data is a plain string value, together with a
 * required match confidence and user info type and an optional label, external id and guid. It is
 * built either by the constructor or by UserBuilder, whose build checks the three required values
 * and then calls the constructor. Every path refuses null for the required values, which lets
 * equals and hashCode use them directly. Final getters, equals and hashCode keep the comparison
 * fixed for subclasses.
 */
package com.peltara.sdkdatavaultsecurity.models;

public class BaseUserBreachInformation
        extends SdkDVSecurityUserBreachInformation {

    /**
     * Required together with matchConfidence and userInfoType; never null after construction.
     */
    public final String value;
    public final Integer matchConfidence;
    /**
     * Optional, as are externalId and guid; null is allowed.
     */
    public final String label;
    public final String externalId;
    public final String guid;
    public final SdkDVSecurityUserInfoType userInfoType;

    /**
     * Checks and stores the required arguments in parameter order; the first null throws
     * NullPointerException and no instance is created.
     */
    public BaseUserBreachInformation(String value, Integer matchConfidence, String label,
                                     String externalId, String guid,
                                     SdkDVSecurityUserInfoType userInfoType) {
        if (value == null) {
            throw new NullPointerException("Null value");
        }
        this.value = value;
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
    public final String getValue() {
        return value;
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
     * Equal to any SdkDVSecurityUserBreachInformation whose six getters return matching values,
     * whether or not it is this class. Two null optional values match each other.
     */
    @SuppressWarnings("EqualsReplaceableByObjectsCall")
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SdkDVSecurityUserBreachInformation) {
            SdkDVSecurityUserBreachInformation that = (SdkDVSecurityUserBreachInformation) o;
            return (this.value.equals(that.getValue()))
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
     * Hashes the six fields in equals order by repeatedly multiplying by 1000003 and XORing in a
     * field hash, with int overflow wrapping. A null optional field adds 0.
     */
    @Override
    public final int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= value.hashCode();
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
     * Collects the six values before build. The fields are public and start null, so build checks
     * again.
     */
    public static final class UserBuilder extends Builder {
        public String value;
        public Integer matchConfidence;
        public String label;
        public String externalId;
        public String guid;
        public SdkDVSecurityUserInfoType userInfoType;

        /**
         * Throws at once on null so the error points at the caller; returns the builder for
         * chaining.
         */
        @Override
        public final Builder setValue(String value) {
            if (value == null) {
                throw new NullPointerException("Null value");
            }
            this.value = value;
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
         * Names every unset required field in one exception. With only value set, the message is
         * "Missing required properties: matchConfidence userInfoType".
         */
        @Override
        public final SdkDVSecurityUserBreachInformation build() {
            String missing = "";
            if (this.value == null) {
                missing += " value";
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

            return new BaseUserBreachInformation(
                    value,
                    matchConfidence,
                    label,
                    externalId,
                    guid,
                    userInfoType
            );
        }
    }
}
