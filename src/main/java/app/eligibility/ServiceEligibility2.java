package app.eligibility;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Instances from ServiceEligibilityTypeAdapter always have a serviceId and an isEligible that was
 * actually read. The other strings and the lists may be null, and a null list is distinct from an
 * empty one.
 */
abstract public class ServiceEligibility2 {

    /**
     * Returns the service id
     */
    @SerializedName("serviceId")
    abstract public String getServiceId();

    /**
     * Returns if service is eligible
     */
    @SerializedName("isEligible")
    abstract public boolean isEligible();

    /**
     * Returns service language preference
     */
    @SerializedName("languagePreference")
    abstract public String getLanguagePreference();

    /**
     * Returns the service tag
     */
    @SerializedName("tag")
    abstract public String getTag();

    /**
     * Returns list of eligible plans
     */
    @SerializedName("eligiblePlans")
    abstract public List<EligiblePlan2> getEligiblePlans();

    /**
     * Returns the reasons why service is not eligible
     */
    @SerializedName("ineligibilityReasons")
    abstract public List<InEligibilityReason2> getIneligibilityReasons();

    /**
     * Returns the access id
     */
    @SerializedName("accessId")
    abstract public String getAccessId();

    /**
     * Returns service email to sms
     */
    @SerializedName("emailToSms")
    abstract public String getEmailToSms();
}
