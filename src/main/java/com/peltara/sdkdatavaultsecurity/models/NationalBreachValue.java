/*
 * Holds one national-identity breach record as a value. identityNumber, countryCode,
 * matchConfidence and userInfoType must be non-null, while label, externalId and guid are
 * optional. The constructor throws on the first null required argument. equals and hashCode walk
 * the seven fields in one fixed order, treating a null optional field as equal only to null and
 * hashing it as 0. The nested Builder rejects null in required setters, and build() reports every
 * required field never set before handing all seven values to NationalUserBreachData.
 */
package com.peltara.sdkdatavaultsecurity.models;

public abstract class NationalBreachValue extends SdkDVSecurityNationalUserBreachInformation {

    /**
     * Public final fields mirrored by the getters below. After construction, identityNumber,
     * countryCode, matchConfidence and userInfoType are never null.
     */
    public final String countryCode;
    public final String externalId;
    public final String guid;
    public final String identityNumber;
    public final String label;
    public final Integer matchConfidence;
    public final SdkDVSecurityUserInfoType userInfoType;

    @java.lang.Override
    public final String getCountryCode() {
        return countryCode;
    }

    @java.lang.Override
    public final String getExternalId() {
        return externalId;
    }

    @java.lang.Override
    public final String getGuid() {
        return guid;
    }

    @java.lang.Override
    public final String getIdentityNumber() {
        return identityNumber;
    }

    @java.lang.Override
    public final String getLabel() {
        return label;
    }

    @java.lang.Override
    public final Integer getMatchConfidence() {
        return matchConfidence;
    }

    @java.lang.Override
    public final SdkDVSecurityUserInfoType getUserInfoType() {
        return userInfoType;
    }

    /**
     * Validation is interleaved with assignment, so the exception names only the first null
     * required argument in parameter order. A null identityNumber is reported even if countryCode
     * is also null.
     */
    public NationalBreachValue(String identityNumber, String countryCode, Integer matchConfidence, String label, String externalId, String guid, SdkDVSecurityUserInfoType userInfoType) {
        if (identityNumber == null) {
            throw new NullPointerException("Null identityNumber");
        }
        this.identityNumber = identityNumber;
        if (countryCode == null) {
            throw new NullPointerException("Null countryCode");
        }
        this.countryCode = countryCode;
        if (matchConfidence == null) {
            throw new NullPointerException("Null matchConfidence");
        }
        this.matchConfidence = matchConfidence;
        // label, externalId and guid are optional and are stored without a check.
        this.label = label;
        this.externalId = externalId;
        this.guid = guid;
        if (userInfoType == null) {
            throw new NullPointerException("Null userInfoType");
        }
        this.userInfoType = userInfoType;
    }

    @java.lang.Override
    public final boolean equals(java.lang.Object obj) {
        if (obj == this) {
            return true;
        }
        // Any SdkDVSecurityNationalUserBreachInformation is accepted, and its values are read
        // through getters rather than fields.
        if (obj instanceof SdkDVSecurityNationalUserBreachInformation) {
            SdkDVSecurityNationalUserBreachInformation other = (SdkDVSecurityNationalUserBreachInformation) obj;
            // Required fields are compared directly because this side's values are non-null. The
            // && chain stops at the first mismatch, so for example a different countryCode means
            // matchConfidence is never compared.
            if (this.identityNumber.equals(other.getIdentityNumber()) && this.countryCode.equals(other.getCountryCode()) && this.matchConfidence.equals(other.getMatchConfidence())) {
                String str = this.label;
                // Null-safe comparison of an optional field: two nulls match, while null against a
                // value does not.
                if (str == null ? other.getLabel() == null : str.equals(other.getLabel())) {
                    String str2 = this.externalId;
                    if (str2 == null ? other.getExternalId() == null : str2.equals(other.getExternalId())) {
                        String str3 = this.guid;
                        // The guid match and userInfoType's equals must both hold, which makes
                        // userInfoType the last field compared, as it is the last one hashed.
                        if ((str3 == null ? other.getGuid() == null : str3.equals(other.getGuid())) && this.userInfoType.equals(other.getUserInfoType())) {
                            return true;
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Combines the seven field hashes in equals order, multiplying by 1000003 between XOR steps so
     * that swapping two values between fields usually changes the result. Null optional fields
     * contribute 0.
     */
    @java.lang.Override
    public final int hashCode() {
        int hashCode = (((((this.identityNumber.hashCode() ^ 1000003) * 1000003) ^ this.countryCode.hashCode()) * 1000003) ^ this.matchConfidence.hashCode()) * 1000003;
        String str = this.label;
        // i defaults to 0 and is replaced by guid's hash only when guid is set.
        int i = 0;
        int hashCode2 = (hashCode ^ (str == null ? 0 : str.hashCode())) * 1000003;
        String str2 = this.externalId;
        int hashCode3 = (hashCode2 ^ (str2 == null ? 0 : str2.hashCode())) * 1000003;
        String str3 = this.guid;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return ((hashCode3 ^ i) * 1000003) ^ this.userInfoType.hashCode();
    }

    /**
     * Mutable, chained collector for the seven fields. identityNumber, countryCode,
     * matchConfidence and userInfoType throw on null in their setters, while the other setters
     * accept null.
     */
    public static final class Builder extends SdkDVSecurityNationalUserBreachInformation.Builder {
        public String countryCode;
        public String externalId;
        public String guid;
        public String identityNumber;
        public String label;
        public Integer matchConfidence;
        public SdkDVSecurityUserInfoType userInfoType;

        @java.lang.Override
        public final SdkDVSecurityNationalUserBreachInformation.Builder setCountryCode(String countryCode) {
            if (countryCode == null) {
                throw new NullPointerException("Null countryCode");
            }
            this.countryCode = countryCode;
            return this;
        }

        @java.lang.Override
        public final SdkDVSecurityNationalUserBreachInformation.Builder setExternalId(String externalId) {
            this.externalId = externalId;
            return this;
        }

        @java.lang.Override
        public final SdkDVSecurityNationalUserBreachInformation.Builder setGuid(String guid) {
            this.guid = guid;
            return this;
        }

        @java.lang.Override
        public final SdkDVSecurityNationalUserBreachInformation.Builder setIdentityNumber(String identityNumber) {
            if (identityNumber == null) {
                throw new NullPointerException("Null identityNumber");
            }
            this.identityNumber = identityNumber;
            return this;
        }

        @java.lang.Override
        public final SdkDVSecurityNationalUserBreachInformation.Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        @java.lang.Override
        public final SdkDVSecurityNationalUserBreachInformation.Builder setMatchConfidence(Integer matchConfidence) {
            if (matchConfidence == null) {
                throw new NullPointerException("Null matchConfidence");
            }
            this.matchConfidence = matchConfidence;
            return this;
        }

        @java.lang.Override
        public final SdkDVSecurityNationalUserBreachInformation.Builder setUserInfoType(SdkDVSecurityUserInfoType userInfoType) {
            if (userInfoType == null) {
                throw new NullPointerException("Null userInfoType");
            }
            this.userInfoType = userInfoType;
            return this;
        }

        @java.lang.Override
        public final SdkDVSecurityNationalUserBreachInformation build() {
            // Collects the name of each required field that was never set, each preceded by a
            // space. With only countryCode unset, the message is "Missing required properties:
            // countryCode".
            String missing = "";
            if (this.identityNumber == null) {
                missing = " identityNumber";
            }
            if (this.countryCode == null) {
                missing = missing + " countryCode";
            }
            if (this.matchConfidence == null) {
                missing = missing + " matchConfidence";
            }
            if (this.userInfoType == null) {
                missing = missing + " userInfoType";
            }
            // An empty string means all four required fields were set, so NationalUserBreachData
            // receives the values in constructor parameter order.
            if (missing.isEmpty()) {
                return new NationalUserBreachData(this.identityNumber, this.countryCode, this.matchConfidence, this.label, this.externalId, this.guid, this.userInfoType);
            }
            throw new IllegalStateException("Missing required properties:" + missing);
        }
    }
}
