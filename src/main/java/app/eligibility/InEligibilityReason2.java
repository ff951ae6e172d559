/*
 * Declares the read-only shape of an ineligibility reason, a code and a description, with their
 * JSON key names.
 */
package app.eligibility;

import com.google.gson.annotations.SerializedName;

abstract public class InEligibilityReason2 {
    /**
     * Returns the code
     */
    @SerializedName("code")
    abstract public String getCode();

    /**
     * Returns the descriptions
     */
    @SerializedName("description")
    abstract public String getDescription();
}
