/*
 * Queries that derive subscription and plan facts from a ServiceEligibility2: enrollment, premium
 * access, trial use, pending renewal, add-ons, SKU and plan names, the plan map and per-plan
 * eligibility. Each method takes the eligibility as an argument.
 */
package premium.provisioning;

import app.eligibility.EligiblePlan2;
import app.eligibility.InEligibilityReason2;
import app.eligibility.ServiceEligibility2;

import java.util.List;
import java.util.Map;

public interface PremiumStatusStore {

	EligiblePlan2  getSubscriptionDetails(ServiceEligibility2 eligibility);

	boolean isEnrolled(ServiceEligibility2 eligibility);

	/**
	 * Also takes the target plan, so the answer depends on which PlanType is asked about as well
	 * as on the eligibility.
	 */
	boolean canSwitchPlan(ServiceEligibility2 eligibility, PlanType targetPlan);

	boolean isTrialUsed(ServiceEligibility2 eligibility);

	List<InEligibilityReason2> getAddOns(ServiceEligibility2 eligibility);

	String getSkuName(ServiceEligibility2 eligibility);

	boolean hasPremiumAccess(ServiceEligibility2 eligibility);

	String getPlanName(ServiceEligibility2 eligibility,  PlanType plantype);

	boolean isPendingRenewal(ServiceEligibility2 eligibility);

	boolean isEligibleForPlan(ServiceEligibility2 eligibility, PlanType planType);

	Map<String, EligiblePlan2> getSubscriptionMap(ServiceEligibility2 eligibility);

	PlanType getPlanType(ServiceEligibility2 eligibility);

	boolean isPremium(ServiceEligibility2 eligibility);

}
