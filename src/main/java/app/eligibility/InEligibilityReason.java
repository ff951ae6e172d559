/*
 * Immutable pair of a code and a description, both required to be non-null, exposed as public
 * final fields and through final getters that override InEligibilityReason2 and carry Gson
 * @SerializedName names. equals accepts any InEligibilityReason2 and compares both strings through
 * its getters.
 */
package app.eligibility;

import com.google.gson.annotations.SerializedName;

public abstract class InEligibilityReason extends InEligibilityReason2 {
    public final String code;
    public final String description;

    public InEligibilityReason(String code, String description) {
        if (code == null) {
            throw new NullPointerException("Null code");
        }
        this.code = code;
        if (description == null) {
            throw new NullPointerException("Null description");
        }
        this.description = description;
    }

    @Override // app.eligibility.InEligibilityReason2
    @SerializedName("code")
    public final String getCode() {
        return this.code;
    }

    @Override // app.eligibility.InEligibilityReason2
    @SerializedName("description")
    public final String getDescription() {
        return this.description;
    }

    @Override
    public final String toString() {
        StringBuilder sbK = new StringBuilder("InEligibilityReason{code=");
        sbK.append(this.code);
        sbK.append(", description=");
        return sbK.append(this.description).append("}").toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof InEligibilityReason2)) {
            return false;
        }
        InEligibilityReason2 inEligibilityReason2L = (InEligibilityReason2) obj;
        // No null guard is needed on this side because the constructor rejects nulls.
        return this.code.equals(inEligibilityReason2L.getCode()) && this.description.equals(inEligibilityReason2L.getDescription());
    }

    @Override
    public final int hashCode() {
        // Worked example: for code "A" (hash 65), 65 ^ 1000003 is 999938. That is multiplied by
        // 1000003 with int wrap-around and then XORed with the description's hash.
        return ((this.code.hashCode() ^ 1000003) * 1000003) ^ this.description.hashCode();
    }
}
