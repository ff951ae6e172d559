/*
 * Declares the read-only view of a service account: three strings plus nested terms and plan, with
 * terms mapped to the JSON key "tc".
 */
package app.billing2;

import com.google.gson.annotations.SerializedName;

public abstract class ServiceAccount {
    @SerializedName("serviceId") public abstract String getServiceId();
    @SerializedName("status") public abstract String getStatus();
    @SerializedName("emailToSms") public abstract String getEmailToSms();
    @SerializedName("tc") public abstract Terms getTerms();
    @SerializedName("plan") public abstract Plan getPlan();
}
