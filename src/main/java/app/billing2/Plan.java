/*
 * Declares the read-only view of a plan: code, receipt, billing method and name, each tagged with
 * its JSON name.
 */
package app.billing2;

import com.google.gson.annotations.SerializedName;

public abstract class Plan {
    @SerializedName("code") public abstract String getCode();
    @SerializedName("receipt") public abstract String getReceipt();
    @SerializedName("billingMethod") public abstract String getBillingMethod();
    @SerializedName("name") public abstract String getName();
}
