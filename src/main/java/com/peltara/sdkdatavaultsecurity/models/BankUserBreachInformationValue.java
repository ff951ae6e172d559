/*
 * Final-field value type for one bank-account breach record: accountNumber, routingInfo,
 * matchConfidence and userInfoType must be non-null, while label, externalId and guid may be null.
 * Callers fill the nested builder, whose setters reject null for required fields, then build()
 * checks every required field and creates a BankUserBreachInformationImpl. The constructor repeats
 * the null checks, so no instance exists with a required field missing. equals and hashCode read
 * the same seven fields in the same order, null-safely for the optional ones.
 */
package com.peltara.sdkdatavaultsecurity.models;

public abstract class BankUserBreachInformationValue extends SdkDVSecurityBankUserBreachInformation {
    /**
     * Required fields are guaranteed non-null by the constructor, so equals and hashCode call
     * methods on them without a check.
     */
    public final String accountNumber;
    public final String routingInfo;
    public final Integer matchConfidence;
    /**
     * Optional: null is kept as a value of its own, matching only null in equals and adding 0 in
     * hashCode.
     */
    public final String label;
    public final String externalId;
    public final String guid;
    public final SdkDVSecurityUserInfoType userInfoType;

    /**
     * Mutable builder whose public fields start null; setters return the same builder for
     * chaining, and build() leaves the fields as they are, so one builder can produce several
     * equal values.
     */
    public static final class BankUserBreachInformationValueBuilder extends SdkDVSecurityBankUserBreachInformation.Builder {
        public String accountNumber;
        public String routingInfo;
        public Integer matchConfidence;
        public String label;
        public String externalId;
        public String guid;
        public SdkDVSecurityUserInfoType userInfoType;

        @Override
        public final SdkDVSecurityBankUserBreachInformation build() {
            // Gathers the name of every unset required field, each with a leading space, instead
            // of stopping at the first; with routingInfo and userInfoType unset the message
            // becomes "Missing required properties: routingInfo userInfoType".
            String str = "";
            if (this.accountNumber == null) {
                str = " accountNumber";
            }
            if (this.routingInfo == null) {
                str = str + " routingInfo";
            }
            if (this.matchConfidence == null) {
                str = str + " matchConfidence";
            }
            if (this.userInfoType == null) {
                str = str + " userInfoType";
            }
            // Empty means all four required fields are set; unset optional fields pass through as
            // null, in this class's constructor parameter order.
            if (str.isEmpty()) {
                return new BankUserBreachInformationImpl(this.accountNumber, this.routingInfo, this.matchConfidence, this.label, this.externalId, this.guid, this.userInfoType);
            }
            throw new IllegalStateException("Missing required properties:" + str);
        }

        /**
         * Required-field setters throw NullPointerException before assigning, so a null never
         * reaches build() and an earlier value survives the failed call.
         */
        @Override
        public final SdkDVSecurityBankUserBreachInformation.Builder setAccountNumber(String str) {
            if (str != null) {
                this.accountNumber = str;
                return this;
            }
            throw new NullPointerException("Null accountNumber");
        }

        /**
         * Optional-field setters (externalId, guid, label) accept null, which clears any earlier
         * value.
         */
        @Override
        public final SdkDVSecurityBankUserBreachInformation.Builder setExternalId(String str) {
            this.externalId = str;
            return this;
        }

        @Override
        public final SdkDVSecurityBankUserBreachInformation.Builder setGuid(String str) {
            this.guid = str;
            return this;
        }

        @Override
        public final SdkDVSecurityBankUserBreachInformation.Builder setLabel(String str) {
            this.label = str;
            return this;
        }

        /**
         * Any non-null Integer is kept, with no range check.
         */
        @Override
        public final SdkDVSecurityBankUserBreachInformation.Builder setMatchConfidence(Integer num) {
            if (num != null) {
                this.matchConfidence = num;
                return this;
            }
            throw new NullPointerException("Null matchConfidence");
        }

        @Override
        public final SdkDVSecurityBankUserBreachInformation.Builder setRoutingInfo(String str) {
            if (str != null) {
                this.routingInfo = str;
                return this;
            }
            throw new NullPointerException("Null routingInfo");
        }

        @Override
        public final SdkDVSecurityBankUserBreachInformation.Builder setUserInfoType(SdkDVSecurityUserInfoType sdkDVSecurityUserInfoType) {
            if (sdkDVSecurityUserInfoType != null) {
                this.userInfoType = sdkDVSecurityUserInfoType;
                return this;
            }
            throw new NullPointerException("Null userInfoType");
        }
    }

    /**
     * Checks required arguments in parameter order and throws NullPointerException naming the
     * first null one; with both accountNumber and userInfoType null the message is "Null
     * accountNumber". Optional arguments are assigned without a check.
     */
    public BankUserBreachInformationValue(String str, String str2, Integer num, String str3, String str4, String str5, SdkDVSecurityUserInfoType sdkDVSecurityUserInfoType) {
        if (str != null) {
            this.accountNumber = str;
            if (str2 != null) {
                this.routingInfo = str2;
                if (num != null) {
                    this.matchConfidence = num;
                    this.label = str3;
                    this.externalId = str4;
                    this.guid = str5;
                    if (sdkDVSecurityUserInfoType != null) {
                        this.userInfoType = sdkDVSecurityUserInfoType;
                        return;
                    }
                    throw new NullPointerException("Null userInfoType");
                }
                throw new NullPointerException("Null matchConfidence");
            }
            throw new NullPointerException("Null routingInfo");
        }
        throw new NullPointerException("Null accountNumber");
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any SdkDVSecurityBankUserBreachInformation qualifies, and the other side is read only
        // through its getters, so values from different implementations compare by content.
        if (!(obj instanceof SdkDVSecurityBankUserBreachInformation)) {
            return false;
        }
        SdkDVSecurityBankUserBreachInformation sdkDVSecurityBankUserBreachInformation = (SdkDVSecurityBankUserBreachInformation) obj;
        // A null from the other object's getter simply makes these equals calls return false.
        if (!this.accountNumber.equals(sdkDVSecurityBankUserBreachInformation.getAccountNumber()) || !this.routingInfo.equals(sdkDVSecurityBankUserBreachInformation.getRoutingInfo()) || !this.matchConfidence.equals(sdkDVSecurityBankUserBreachInformation.getMatchConfidence())) {
            return false;
        }
        // Optional fields: two nulls match, a null against a non-null does not.
        String str = this.label;
        if (str == null) {
            if (sdkDVSecurityBankUserBreachInformation.getLabel() != null) {
                return false;
            }
        } else if (!str.equals(sdkDVSecurityBankUserBreachInformation.getLabel())) {
            return false;
        }
        String str2 = this.externalId;
        if (str2 == null) {
            if (sdkDVSecurityBankUserBreachInformation.getExternalId() != null) {
                return false;
            }
        } else if (!str2.equals(sdkDVSecurityBankUserBreachInformation.getExternalId())) {
            return false;
        }
        String str3 = this.guid;
        if (str3 == null) {
            if (sdkDVSecurityBankUserBreachInformation.getGuid() != null) {
                return false;
            }
        } else if (!str3.equals(sdkDVSecurityBankUserBreachInformation.getGuid())) {
            return false;
        }
        return this.userInfoType.equals(sdkDVSecurityBankUserBreachInformation.getUserInfoType());
    }

    @Override // com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBankUserBreachInformation
    public final String getAccountNumber() {
        return this.accountNumber;
    }

    @Override // com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBankUserBreachInformation
    public final String getExternalId() {
        return this.externalId;
    }

    @Override // com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBankUserBreachInformation
    public final String getGuid() {
        return this.guid;
    }

    @Override // com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBankUserBreachInformation
    public final String getLabel() {
        return this.label;
    }

    @Override // com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBankUserBreachInformation
    public final Integer getMatchConfidence() {
        return this.matchConfidence;
    }

    @Override // com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBankUserBreachInformation
    public final String getRoutingInfo() {
        return this.routingInfo;
    }

    @Override // com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBankUserBreachInformation
    public final SdkDVSecurityUserInfoType getUserInfoType() {
        return this.userInfoType;
    }

    /**
     * Starts from 1000003 XOR the accountNumber hash, then for each later field multiplies by
     * 1000003 and XORs in its hash, with int overflow wrapping; the field order matches equals, so
     * equal values get equal codes.
     */
    @Override
    public final int hashCode() {
        int hashCode = (((((this.accountNumber.hashCode() ^ 1000003) * 1000003) ^ this.routingInfo.hashCode()) * 1000003) ^ this.matchConfidence.hashCode()) * 1000003;
        String str = this.label;
        int i = 0;
        // A null optional field adds 0, and XOR with 0 leaves the running value unchanged before
        // the next multiply.
        int hashCode2 = (hashCode ^ (str == null ? 0 : str.hashCode())) * 1000003;
        String str2 = this.externalId;
        int hashCode3 = (hashCode2 ^ (str2 == null ? 0 : str2.hashCode())) * 1000003;
        String str3 = this.guid;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return ((hashCode3 ^ i) * 1000003) ^ this.userInfoType.hashCode();
    }
}
