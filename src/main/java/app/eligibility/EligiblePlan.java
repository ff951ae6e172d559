/*
 * Immutable value object for one plan entry. The constructor rejects a null code, description or
 * tcId, while monthlyCharge and billingMethod may be null. Each field is public final and is also
 * returned by a final getter that overrides EligiblePlan2 and carries a Gson @SerializedName.
 * equals, hashCode and toString all use the same seven fields. equals accepts any EligiblePlan2
 * and reads the other side only through its getters, so a different subclass holding the same
 * values compares equal.
 */
package app.eligibility;

import com.google.gson.annotations.SerializedName;

public abstract class EligiblePlan extends EligiblePlan2 {
    public final String billingMethod;
    public final String code;
    public final String description;
    public final boolean isCurrentPlan;
    public final String monthlyCharge;
    public final boolean tcAccepted;
    public final String tcId;

    /**
     * Null checks run in the order code, description, tcId, so when several are null the exception
     * message names code. The two booleans cannot be null, and the last two strings are stored as
     * given.
     */
    public EligiblePlan(String code, String description, boolean isCurrentPlan, String tcId, boolean tcAccepted, String monthlyCharge, String billingMethod) {
        if (code == null) {
            throw new NullPointerException("Null code");
        }
        this.code = code;
        if (description == null) {
            throw new NullPointerException("Null description");
        }
        this.description = description;
        this.isCurrentPlan = isCurrentPlan;
        if (tcId == null) {
            throw new NullPointerException("Null tcId");
        }
        this.tcId = tcId;
        this.tcAccepted = tcAccepted;
        // monthlyCharge and billingMethod are the only nullable fields; equals and hashCode below
        // treat null as a distinct value.
        this.monthlyCharge = monthlyCharge;
        this.billingMethod = billingMethod;
    }

    @Override // app.eligibility.EligiblePlan2
    @SerializedName("code")
    public final String getCode() {
        return this.code;
    }

    @Override // app.eligibility.EligiblePlan2
    @SerializedName("description")
    public final String getDescription() {
        return this.description;
    }

    @Override // app.eligibility.EligiblePlan2
    @SerializedName("isCurrentPlan")
    public final boolean isCurrentPlan() {
        return this.isCurrentPlan;
    }

    @Override // app.eligibility.EligiblePlan2
    @SerializedName("tcId")
    public final String getTcId() {
        return this.tcId;
    }

    @Override // app.eligibility.EligiblePlan2
    @SerializedName("tcAccepted")
    public final boolean isTcAccepted() {
        return this.tcAccepted;
    }

    @Override // app.eligibility.EligiblePlan2
    @SerializedName("monthlyCharge")
    public final String getMonthlyCharge() {
        return this.monthlyCharge;
    }

    @Override // app.eligibility.EligiblePlan2
    @SerializedName("billingMethod")
    public final String getBillingMethod() {
        return this.billingMethod;
    }

    /**
     * Fields print in constructor-argument order, and a null monthlyCharge or billingMethod
     * appears as the text null.
     */
    @Override
    public final String toString() {
        StringBuilder sbK = new StringBuilder("EligiblePlan{code=");
        sbK.append(this.code);
        sbK.append(", description=");
        sbK.append(this.description);
        sbK.append(", isCurrentPlan=");
        sbK.append(this.isCurrentPlan);
        sbK.append(", tcId=");
        sbK.append(this.tcId);
        sbK.append(", tcAccepted=");
        sbK.append(this.tcAccepted);
        sbK.append(", monthlyCharge=");
        sbK.append(this.monthlyCharge);
        sbK.append(", billingMethod=");
        return sbK.append(this.billingMethod).append("}").toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EligiblePlan2)) {
            return false;
        }
        EligiblePlan2 eligiblePlan2L = (EligiblePlan2) obj;
        // The five required fields are compared without null guards on this side, which the
        // constructor's checks allow. If the other side's getter returns null, String.equals
        // simply returns false.
        if (!this.code.equals(eligiblePlan2L.getCode()) || !this.description.equals(eligiblePlan2L.getDescription()) || this.isCurrentPlan != eligiblePlan2L.isCurrentPlan() || !this.tcId.equals(eligiblePlan2L.getTcId()) || this.tcAccepted != eligiblePlan2L.isTcAccepted()) {
            return false;
        }
        // A null monthlyCharge matches only a null on the other side; otherwise String.equals
        // decides. billingMethod below follows the same rule.
        String str = this.monthlyCharge;
        if (str == null) {
            if (eligiblePlan2L.getMonthlyCharge() != null) {
                return false;
            }
        } else if (!str.equals(eligiblePlan2L.getMonthlyCharge())) {
            return false;
        }
        String str2 = this.billingMethod;
        return str2 == null ? eligiblePlan2L.getBillingMethod() == null : str2.equals(eligiblePlan2L.getBillingMethod());
    }

    @Override
    public final int hashCode() {
        // Each field is folded in by XOR and then multiplied by 1000003, with int overflow
        // wrapping silently. Booleans add 1231 for true and 1237 for false, as Boolean.hashCode
        // does. The same seven values feed equals, so equal objects get equal hashes.
        int iHashCode = (((((((((this.code.hashCode() ^ 1000003) * 1000003) ^ this.description.hashCode()) * 1000003) ^ (this.isCurrentPlan ? 1231 : 1237)) * 1000003) ^ this.tcId.hashCode()) * 1000003) ^ (this.tcAccepted ? 1231 : 1237)) * 1000003;
        String str = this.monthlyCharge;
        int iHashCode2 = (iHashCode ^ (str == null ? 0 : str.hashCode())) * 1000003;
        String str2 = this.billingMethod;
        return iHashCode2 ^ (str2 != null ? str2.hashCode() : 0);
    }
}
