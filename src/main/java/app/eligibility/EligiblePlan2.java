package app.eligibility;

import com.google.gson.annotations.SerializedName;

/**
 * Instances built by EligiblePlanValue's adapter always have code, description and tcId.
 * monthlyCharge and billingMethod may be null.
 */
abstract public class EligiblePlan2 {
    /**
     * Returns plan code
     */
    @SerializedName("code")
    abstract public String getCode();

    /**
     * Returns plan description
     */
    @SerializedName("description")
    abstract public String getDescription();

    /**
     * Returns if it is the current plan
     */
    @SerializedName("isCurrentPlan")
    abstract public boolean isCurrentPlan();

    /**
     * Returns the tcId associated with the plan
     */
    @SerializedName("tcId")
    abstract public String getTcId();

    /**
     * Returns if the terms has been accepted
     */
    @SerializedName("tcAccepted")
    abstract public boolean isTcAccepted();

    /**
     * Returns your monthly charge
     */
    @SerializedName("monthlyCharge")
    abstract public String getMonthlyCharge();

    /**
     * Returns the billing method
     */
    @SerializedName("billingMethod")
    abstract public String getBillingMethod();
}
