/*
 * Declares the read-only view of an eligibility wrapper around one ServiceEligibility2 value.
 */
package app.billing2;

import app.eligibility.ServiceEligibility2;

import com.google.gson.annotations.SerializedName;

public abstract class ServiceEligibilityInfo {
    @SerializedName("serviceEligibility") public abstract ServiceEligibility2 getServiceEligibility();
}
