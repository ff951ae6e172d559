/*
 * Holds one immutable passport breach record. A passport number, country code, match confidence
 * and user info type must be present; a label, external id and guid are optional. Values come in
 * through the constructor or through PassportBuilder, whose build checks the four required values
 * and passes all seven to PassportUserBreachInformationValue. Both paths reject null for the
 * required fields, so equals and hashCode call methods on them without null checks and handle only
 * the three optional fields null-aware. The getters, equals and hashCode are final, so a subclass
 * cannot make them disagree.
 */
package com.peltara.sdkdatavaultsecurity.models;

public abstract class BasePassportUserBreachInformation
        extends SdkDVSecurityPassportUserBreachInformation {

    /**
     * Required: the constructor refuses null here, as it does for countryCode, matchConfidence and
     * userInfoType.
     */
    public final String passportNumber;
    public final String countryCode;
    public final Integer matchConfidence;
    /**
     * May be null, like externalId and guid; nothing in this class checks these three.
     */
    public final String label;
    public final String externalId;
    public final String guid;
    public final SdkDVSecurityUserInfoType userInfoType;

    /**
     * Checks each required argument just before storing it, in parameter order. The first null
     * among them decides which NullPointerException message is thrown, and no instance is created.
     */
    public BasePassportUserBreachInformation(String passportNumber, String countryCode,
                                             Integer matchConfidence, String label,
                                             String externalId, String guid,
                                             SdkDVSecurityUserInfoType userInfoType) {
        if (passportNumber == null) {
            throw new NullPointerException("Null passportNumber");
        }
        this.passportNumber = passportNumber;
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
    public final String getPassportNumber() {
        return passportNumber;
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
     * Accepts any SdkDVSecurityPassportUserBreachInformation, not only this class, and reads the
     * other object through its getters. Two records are equal when all seven values match, where
     * two null optional values count as a match. A null argument fails the instanceof test and
     * gives false.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SdkDVSecurityPassportUserBreachInformation) {
            SdkDVSecurityPassportUserBreachInformation that = (SdkDVSecurityPassportUserBreachInformation) o;
            // The required fields are dereferenced directly because the constructor guarantees
            // they are non-null; only the optional ones go through the null-aware ternaries.
            return (this.passportNumber.equals(that.getPassportNumber()))
                    && (this.countryCode.equals(that.getCountryCode()))
                    && (this.matchConfidence.equals(that.getMatchConfidence()))
                    && ((this.label == null) ? (that.getLabel() == null) : this.label.equals(that.getLabel()))
                    && ((this.externalId == null) ? (that.getExternalId() == null) : this.externalId.equals(that.getExternalId()))
                    && ((this.guid == null) ? (that.getGuid() == null) : this.guid.equals(that.getGuid()))
                    && (this.userInfoType.equals(that.getUserInfoType()));
        }
        return false;
    }

    /**
     * Folds in the seven fields in the same order that equals compares them. Each step multiplies
     * the running value by 1000003 and XORs in the next field's hash, and int overflow wraps
     * silently. The first step turns 1 into 1000003 before passportNumber's hash is XORed in. A
     * null optional field XORs in 0, which fits equals treating two nulls as equal.
     */
    @Override
    public final int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= passportNumber.hashCode();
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
     * Mutable, chainable collector for the same seven values. Its fields start null and are
     * public, so code can also assign them directly and skip the setters' null checks.
     */
    public static final class PassportBuilder extends Builder {
        public String passportNumber;
        public String countryCode;
        public Integer matchConfidence;
        public String label;
        public String externalId;
        public String guid;
        public SdkDVSecurityUserInfoType userInfoType;

        /**
         * Fails at once with NullPointerException on null instead of waiting for build. Returns
         * this, typed as Builder, so calls can chain.
         */
        @Override
        public final Builder setPassportNumber(String passportNumber) {
            if (passportNumber == null) {
                throw new NullPointerException("Null passportNumber");
            }
            this.passportNumber = passportNumber;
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
         * Accepts null, which leaves the optional label unset or clears an earlier value.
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
         * Checks the required fields again because they can still be null, either never set or
         * assigned directly. Each missing field adds a space and its name. For example, a builder
         * with only passportNumber and countryCode set fails with "Missing required properties:
         * matchConfidence userInfoType".
         */
        @Override
        public final SdkDVSecurityPassportUserBreachInformation build() {
            String missing = "";
            if (this.passportNumber == null) {
                missing += " passportNumber";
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

            // Passes the values in constructor order. The builder's fields are not reset, so the
            // same builder can be changed and built again.
            return new PassportUserBreachInformationValue(
                    passportNumber,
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
