/*
 * Represents one immutable phone-number breach record. It requires a phone number, country code,
 * match confidence and user info type, and keeps an optional label, external id and guid. Records
 * are made either by the constructor or by PhoneBuilder. Its build confirms the four required
 * values and forwards all seven to PhoneUserBreachInformationValue. Because every path rejects
 * null for the required values, equals and hashCode use them directly and treat only label,
 * externalId and guid as possibly null. Final getters, equals and hashCode keep subclasses from
 * changing how the record compares.
 */
package com.peltara.sdkdatavaultsecurity.models;

public abstract class BasePhoneUserBreachInformation extends
        SdkDVSecurityPhoneUserBreachInformation {

    /**
     * Never null once constructed; the same holds for countryCode, matchConfidence and
     * userInfoType.
     */
    public final String phoneNumber;
    public final String countryCode;
    public final Integer matchConfidence;
    /**
     * Optional, as are externalId and guid: stored as given, null included.
     */
    public final String label;
    public final String externalId;
    public final String guid;
    public final SdkDVSecurityUserInfoType userInfoType;

    /**
     * Validates and assigns one field at a time in argument order, so a null phoneNumber is
     * reported before a null countryCode. Any failure throws NullPointerException before the
     * object exists.
     */
    public BasePhoneUserBreachInformation(String phoneNumber, String countryCode,
                                          Integer matchConfidence, String label,
                                          String externalId, String guid,
                                          SdkDVSecurityUserInfoType userInfoType) {
        if (phoneNumber == null) {
            throw new NullPointerException("Null phoneNumber");
        }
        this.phoneNumber = phoneNumber;
        if (countryCode == null) {
            throw new NullPointerException("Null countryCode");
        }
        this.countryCode = countryCode;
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
    public final String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public final String getCountryCode() {
        return countryCode;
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
     * Compares against the SdkDVSecurityPhoneUserBreachInformation type through its getters, so an
     * instance of another implementation with the same seven values counts as equal. A null or
     * unrelated object is never equal.
     */
    @SuppressWarnings("EqualsReplaceableByObjectsCall")
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SdkDVSecurityPhoneUserBreachInformation) {
            SdkDVSecurityPhoneUserBreachInformation that =
                    (SdkDVSecurityPhoneUserBreachInformation) o;
            // The && chain stops at the first mismatch. A null optional field matches only a null
            // on the other side.
            return (this.phoneNumber.equals(that.getPhoneNumber()))
                    && (this.countryCode.equals(that.getCountryCode()))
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
     * Mixes the fields in the order equals checks them: multiply by 1000003, then XOR in the field
     * hash, seven times, with int wrap-around on overflow. Null optional fields add 0. Objects
     * that are equal here therefore always produce the same value.
     */
    @Override
    public final int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= phoneNumber.hashCode();
        h$ *= 1000003;
        h$ ^= countryCode.hashCode();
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
     * Gathers the seven values one setter at a time before build. The fields are public and start
     * null, so an unset or directly assigned field can still be null when build runs.
     */
    public static final class PhoneBuilder extends Builder {
        public String phoneNumber;
        public String countryCode;
        public Integer matchConfidence;
        public String label;
        public String externalId;
        public String guid;
        public SdkDVSecurityUserInfoType userInfoType;

        /**
         * Rejects null right away, so the mistake surfaces at the call site rather than in build;
         * returns the builder for chaining.
         */
        @Override
        public final Builder setPhoneNumber(String phoneNumber) {
            if (phoneNumber == null) {
                throw new NullPointerException("Null phoneNumber");
            }
            this.phoneNumber = phoneNumber;
            return this;
        }

        @Override
        public final Builder setCountryCode(String countryCode) {
            if (countryCode == null) {
                throw new NullPointerException("Null countryCode");
            }
            this.countryCode = countryCode;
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
         * No null check: label is optional and null means unset.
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
         * Lists every unset required field in one message instead of failing on the first. If only
         * userInfoType is missing, the message reads "Missing required properties: userInfoType".
         */
        @Override
        public final SdkDVSecurityPhoneUserBreachInformation build() {
            String missing = "";
            if (this.phoneNumber == null) {
                missing += " phoneNumber";
            }
            if (this.countryCode == null) {
                missing += " countryCode";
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

            // The arguments follow the constructor's order. The builder keeps its values
            // afterwards, so a second build gives an equal record.
            return new PhoneUserBreachInformationValue(
                    phoneNumber,
                    countryCode,
                    matchConfidence,
                    label,
                    externalId,
                    guid,
                    userInfoType
            );
        }
    }
}
