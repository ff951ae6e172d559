/*
 * Holds one medical-identity breach record as a value with seven fields. Four are required
 * (medicalId, healthProvider, matchConfidence and userInfoType), while label, externalId and guid
 * may be null. The constructor enforces the required fields, and equals and hashCode handle the
 * three optional ones null-safely. The nested Builder rejects null in the setters of required
 * fields and lists every unset required field before constructing MedicalUserBreachData.
 */
package com.peltara.sdkdatavaultsecurity.models;

public abstract class MedicalBreachValue extends SdkDVSecurityMedicalUserBreachInformation {

    /**
     * Fields are public and final. The four required ones are non-null after construction, and
     * equals and hashCode rely on that when they call methods on them directly.
     */
    public final String externalId;
    public final String guid;
    public final String healthProvider;
    public final String label;
    public final Integer matchConfidence;
    public final String medicalId;
    public final SdkDVSecurityUserInfoType userInfoType;

    @java.lang.Override
    public final String getExternalId() {
        return externalId;
    }

    @java.lang.Override
    public final String getGuid() {
        return guid;
    }

    @java.lang.Override
    public final String getHealthProvider() {
        return healthProvider;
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
    public final String getMedicalId() {
        return medicalId;
    }

    @java.lang.Override
    public final SdkDVSecurityUserInfoType getUserInfoType() {
        return userInfoType;
    }

    /**
     * Checks and assigns in parameter order and throws a NullPointerException naming the first
     * required argument that is null. For example, a null medicalId fails before healthProvider is
     * examined.
     */
    public MedicalBreachValue(String medicalId, String healthProvider, Integer matchConfidence, String label, String externalId, String guid, SdkDVSecurityUserInfoType userInfoType) {
        if (medicalId == null) {
            throw new NullPointerException("Null medicalId");
        }
        this.medicalId = medicalId;
        if (healthProvider == null) {
            throw new NullPointerException("Null healthProvider");
        }
        this.healthProvider = healthProvider;
        if (matchConfidence == null) {
            throw new NullPointerException("Null matchConfidence");
        }
        this.matchConfidence = matchConfidence;
        // Optional fields are stored as given, null included.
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
        // Accepts any SdkDVSecurityMedicalUserBreachInformation and reads the other object through
        // its getters, so another implementation with the same values compares equal from this
        // side.
        if (obj instanceof SdkDVSecurityMedicalUserBreachInformation) {
            SdkDVSecurityMedicalUserBreachInformation other = (SdkDVSecurityMedicalUserBreachInformation) obj;
            // Required fields are compared first with plain equals, which cannot throw because
            // this side's values are non-null; a null from the other side just yields false.
            // matchConfidence uses Integer.equals, so two distinct Integer objects with the same
            // value match.
            if (this.medicalId.equals(other.getMedicalId()) && this.healthProvider.equals(other.getHealthProvider()) && this.matchConfidence.equals(other.getMatchConfidence())) {
                String str = this.label;
                // For each optional string, null matches only null, and a non-null value matches
                // by String.equals.
                if (str == null ? other.getLabel() == null : str.equals(other.getLabel())) {
                    String str2 = this.externalId;
                    if (str2 == null ? other.getExternalId() == null : str2.equals(other.getExternalId())) {
                        String str3 = this.guid;
                        // userInfoType is checked last, after guid, in the same order that
                        // hashCode folds the fields.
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
     * Uses the same fold as the other value classes here. It starts from the first field's hash
     * XOR 1000003, then for each further field multiplies by 1000003 and XORs in that field's
     * hash, using 0 for a null optional field.
     */
    @java.lang.Override
    public final int hashCode() {
        int hashCode = (((((this.medicalId.hashCode() ^ 1000003) * 1000003) ^ this.healthProvider.hashCode()) * 1000003) ^ this.matchConfidence.hashCode()) * 1000003;
        String str = this.label;
        // i holds guid's hash and stays 0 when guid is null, so a null guid contributes the same
        // as a guid whose hash is 0.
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
     * Mutable collector. Required setters throw a NullPointerException on null at the call,
     * optional setters store null freely, and every setter returns this for chaining.
     */
    public static final class Builder extends SdkDVSecurityMedicalUserBreachInformation.Builder {
        public String externalId;
        public String guid;
        public String healthProvider;
        public String label;
        public Integer matchConfidence;
        public String medicalId;
        public SdkDVSecurityUserInfoType userInfoType;

        @java.lang.Override
        public final SdkDVSecurityMedicalUserBreachInformation.Builder setExternalId(String externalId) {
            this.externalId = externalId;
            return this;
        }

        @java.lang.Override
        public final SdkDVSecurityMedicalUserBreachInformation.Builder setGuid(String guid) {
            this.guid = guid;
            return this;
        }

        @java.lang.Override
        public final SdkDVSecurityMedicalUserBreachInformation.Builder setHealthProvider(String healthProvider) {
            if (healthProvider == null) {
                throw new NullPointerException("Null healthProvider");
            }
            this.healthProvider = healthProvider;
            return this;
        }

        @java.lang.Override
        public final SdkDVSecurityMedicalUserBreachInformation.Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        @java.lang.Override
        public final SdkDVSecurityMedicalUserBreachInformation.Builder setMatchConfidence(Integer matchConfidence) {
            if (matchConfidence == null) {
                throw new NullPointerException("Null matchConfidence");
            }
            this.matchConfidence = matchConfidence;
            return this;
        }

        @java.lang.Override
        public final SdkDVSecurityMedicalUserBreachInformation.Builder setMedicalId(String medicalId) {
            if (medicalId == null) {
                throw new NullPointerException("Null medicalId");
            }
            this.medicalId = medicalId;
            return this;
        }

        @java.lang.Override
        public final SdkDVSecurityMedicalUserBreachInformation.Builder setUserInfoType(SdkDVSecurityUserInfoType userInfoType) {
            if (userInfoType == null) {
                throw new NullPointerException("Null userInfoType");
            }
            this.userInfoType = userInfoType;
            return this;
        }

        @java.lang.Override
        public final SdkDVSecurityMedicalUserBreachInformation build() {
            // Builds a space-separated list of the required fields never set; the first check
            // assigns rather than appends because the string starts empty. With medicalId and
            // userInfoType unset, the message is "Missing required properties: medicalId
            // userInfoType".
            String missing = "";
            if (this.medicalId == null) {
                missing = " medicalId";
            }
            if (this.healthProvider == null) {
                missing = missing + " healthProvider";
            }
            if (this.matchConfidence == null) {
                missing = missing + " matchConfidence";
            }
            if (this.userInfoType == null) {
                missing = missing + " userInfoType";
            }
            // Only when nothing is missing are the seven values passed, in constructor order, to
            // MedicalUserBreachData.
            if (missing.isEmpty()) {
                return new MedicalUserBreachData(this.medicalId, this.healthProvider, this.matchConfidence, this.label, this.externalId, this.guid, this.userInfoType);
            }
            throw new IllegalStateException("Missing required properties:" + missing);
        }
    }
}
