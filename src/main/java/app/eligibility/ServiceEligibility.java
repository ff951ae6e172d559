/*
 * Immutable eligibility result for one service. It holds a required serviceId, an isEligible flag
 * and six optional values, including a list of EligiblePlan2 offers and a list of
 * InEligibilityReason2 entries. Fields are public final and are also returned through final
 * getters that override ServiceEligibility2 and carry Gson @SerializedName names. equals, hashCode
 * and toString use all eight fields. equals accepts any ServiceEligibility2, reading it only
 * through its getters, and compares nested plans and reasons with their own equals.
 */
package app.eligibility;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public abstract class ServiceEligibility extends ServiceEligibility2 {
    public final String accessId;
    public final String emailToSms;
    public final List<EligiblePlan2> eligiblePlans;
    public final List<InEligibilityReason2> inEligibilityReasons;
    public final boolean isEligible;
    public final String languagePreference;
    public final String serviceId;
    public final String tag;

    /**
     * Only serviceId is checked; every other reference may be null. The two lists are stored as
     * the passed references, so a caller that keeps and later changes a list also changes what
     * this object reports, its equality and its hash.
     */
    public ServiceEligibility(String serviceId, boolean isEligible, String languagePreference, String tag, List<EligiblePlan2> eligiblePlans, List<InEligibilityReason2> inEligibilityReasons, String accessId, String emailToSms) {
        if (serviceId == null) {
            throw new NullPointerException("Null serviceId");
        }
        this.serviceId = serviceId;
        this.isEligible = isEligible;
        this.languagePreference = languagePreference;
        this.tag = tag;
        this.eligiblePlans = eligiblePlans;
        this.inEligibilityReasons = inEligibilityReasons;
        this.accessId = accessId;
        this.emailToSms = emailToSms;
    }

    @Override // app.eligibility.ServiceEligibility2
    @SerializedName("serviceId")
    public final String getServiceId() {
        return this.serviceId;
    }

    @Override // app.eligibility.ServiceEligibility2
    @SerializedName("isEligible")
    public final boolean isEligible() {
        return this.isEligible;
    }

    @Override // app.eligibility.ServiceEligibility2
    @SerializedName("languagePreference")
    public final String getLanguagePreference() {
        return this.languagePreference;
    }

    @Override // app.eligibility.ServiceEligibility2
    @SerializedName("tag")
    public final String getTag() {
        return this.tag;
    }

    @Override // app.eligibility.ServiceEligibility2
    @SerializedName("eligiblePlans")
    public final List<EligiblePlan2> getEligiblePlans() {
        return this.eligiblePlans;
    }

    /**
     * The serialized name ineligibilityReasons uses a lowercase e, unlike the field
     * inEligibilityReasons.
     */
    @Override // app.eligibility.ServiceEligibility2
    @SerializedName("ineligibilityReasons")
    public final List<InEligibilityReason2> getIneligibilityReasons() {
        return this.inEligibilityReasons;
    }

    @Override // app.eligibility.ServiceEligibility2
    @SerializedName("accessId")
    public final String getAccessId() {
        return this.accessId;
    }

    @Override // app.eligibility.ServiceEligibility2
    @SerializedName("emailToSms")
    public final String getEmailToSms() {
        return this.emailToSms;
    }

    @Override
    public final String toString() {
        StringBuilder sbK = new StringBuilder("ServiceEligibility{serviceId=");
        sbK.append(this.serviceId);
        sbK.append(", isEligible=");
        sbK.append(this.isEligible);
        sbK.append(", languagePreference=");
        sbK.append(this.languagePreference);
        sbK.append(", tag=");
        sbK.append(this.tag);
        sbK.append(", eligiblePlans=");
        // Each list prints through its own toString, which in turn prints each EligiblePlan2 or
        // InEligibilityReason2 element.
        sbK.append(this.eligiblePlans);
        sbK.append(", inEligibilityReasons=");
        sbK.append(this.inEligibilityReasons);
        sbK.append(", accessId=");
        sbK.append(this.accessId);
        sbK.append(", emailToSms=");
        return sbK.append(this.emailToSms).append("}").toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ServiceEligibility2)) {
            return false;
        }
        ServiceEligibility2 serviceEligibility2L = (ServiceEligibility2) obj;
        // The required fields are compared first: serviceId by String.equals and the flag by
        // value. A mismatch here skips the six nullable comparisons.
        if (!this.serviceId.equals(serviceEligibility2L.getServiceId()) || this.isEligible != serviceEligibility2L.isEligible()) {
            return false;
        }
        String str = this.languagePreference;
        if (str == null) {
            if (serviceEligibility2L.getLanguagePreference() != null) {
                return false;
            }
        } else if (!str.equals(serviceEligibility2L.getLanguagePreference())) {
            return false;
        }
        String str2 = this.tag;
        if (str2 == null) {
            if (serviceEligibility2L.getTag() != null) {
                return false;
            }
        } else if (!str2.equals(serviceEligibility2L.getTag())) {
            return false;
        }
        // List.equals needs the same size and pairwise-equal elements in the same order. Two
        // results holding the same plans in a different order are therefore not equal, and a null
        // list matches only a null list.
        List<EligiblePlan2> list = this.eligiblePlans;
        if (list == null) {
            if (serviceEligibility2L.getEligiblePlans() != null) {
                return false;
            }
        } else if (!list.equals(serviceEligibility2L.getEligiblePlans())) {
            return false;
        }
        List<InEligibilityReason2> list2 = this.inEligibilityReasons;
        if (list2 == null) {
            if (serviceEligibility2L.getIneligibilityReasons() != null) {
                return false;
            }
        } else if (!list2.equals(serviceEligibility2L.getIneligibilityReasons())) {
            return false;
        }
        String str3 = this.accessId;
        if (str3 == null) {
            if (serviceEligibility2L.getAccessId() != null) {
                return false;
            }
        } else if (!str3.equals(serviceEligibility2L.getAccessId())) {
            return false;
        }
        String str4 = this.emailToSms;
        return str4 == null ? serviceEligibility2L.getEmailToSms() == null : str4.equals(serviceEligibility2L.getEmailToSms());
    }

    @Override
    public final int hashCode() {
        // Same fold as the other value classes: XOR in the next field's hash, then multiply by
        // 1000003, using 1231 or 1237 for isEligible and 0 for each null field. For example,
        // isEligible true folds in 1231 and a null tag folds in 0. Each field still adds a
        // multiply step, so later fields keep their positions.
        int iHashCode = (((this.serviceId.hashCode() ^ 1000003) * 1000003) ^ (this.isEligible ? 1231 : 1237)) * 1000003;
        String str = this.languagePreference;
        int iHashCode2 = (iHashCode ^ (str == null ? 0 : str.hashCode())) * 1000003;
        String str2 = this.tag;
        int iHashCode3 = (iHashCode2 ^ (str2 == null ? 0 : str2.hashCode())) * 1000003;
        List<EligiblePlan2> list = this.eligiblePlans;
        // List.hashCode depends on element order and on each element's hashCode, which matches the
        // order-sensitive equals above.
        int iHashCode4 = (iHashCode3 ^ (list == null ? 0 : list.hashCode())) * 1000003;
        List<InEligibilityReason2> list2 = this.inEligibilityReasons;
        int iHashCode5 = (iHashCode4 ^ (list2 == null ? 0 : list2.hashCode())) * 1000003;
        String str3 = this.accessId;
        int iHashCode6 = (iHashCode5 ^ (str3 == null ? 0 : str3.hashCode())) * 1000003;
        String str4 = this.emailToSms;
        return iHashCode6 ^ (str4 != null ? str4.hashCode() : 0);
    }
}
