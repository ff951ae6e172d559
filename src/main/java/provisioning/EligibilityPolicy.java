/*
 * Answers questions about a ServiceEligibility2 record: current plan, enrollment tag, plan
 * switching, billing method, plan ids and a code-keyed plan map. Most methods treat a null record
 * as a negative answer (false, null or an empty map) rather than throwing, but getPlanName needs a
 * non-null record. hasMatchingTier is the shared plan scan behind canSwitchPlan and
 * isEligibleForPlan, and getPlanType combines those two.
 */
package provisioning;

import android.text.TextUtils;
import app.eligibility.EligiblePlan2;
import app.eligibility.InEligibilityReason2;
import app.eligibility.ServiceEligibility2;
import app.functions.Mapper;
import app.provisioning5.ProvisioningFunc;
import premium.provisioning.PlanType;
import premium.provisioning.PremiumStatusStore;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public final class EligibilityPolicy implements PremiumStatusStore {

    /**
     * Only one fixed service id, compared ignoring case, qualifies. Null plans and plans whose
     * code differs from planType.name() are skipped; the predicate decides for the rest and the
     * first true ends the scan. Example: plans [BASIC current, PREMIUM not current] with PREMIUM
     * and a current-plan predicate give false.
     */
    public static boolean hasMatchingTier(ServiceEligibility2 eligibility, PlanType planType, Mapper predicate) {
        boolean matched = false;
        if (!"securewifi".equalsIgnoreCase(eligibility.getServiceId())) {
            return false;
        }

        List<EligiblePlan2> eligiblePlans = eligibility.getEligiblePlans();
        if (CollectionUtils.isEmpty(eligiblePlans)) {
            return false;
        }

        for (EligiblePlan2 plan : eligiblePlans) {
            if (plan == null || !planType.name().equalsIgnoreCase(plan.getCode())) {
                continue;
            }

            matched = (Boolean) predicate.call(plan);
            if (matched) {
                break;
            }
        }

        return matched;
    }

    @Override
    public EligiblePlan2 getSubscriptionDetails(ServiceEligibility2 eligibility) {
        EligiblePlan2 currentPlan = null;

        if (eligibility == null) {
            return null;
        }

        if ("securewifi".equalsIgnoreCase(eligibility.getServiceId())) {
            List<EligiblePlan2> eligiblePlans = eligibility.getEligiblePlans();
            if (!CollectionUtils.isEmpty(eligiblePlans)) {
                for (EligiblePlan2 plan : eligiblePlans) {
                    if (plan != null && plan.isCurrentPlan()) {
                        currentPlan = plan;
                        return currentPlan;
                    }
                }
            }
        }

        return currentPlan;
    }

    @Override
    public boolean isEnrolled(ServiceEligibility2 eligibility) {
        if (eligibility == null) {
            return false;
        }

        String tag = eligibility.getTag();
        return tag != null && !TextUtils.isEmpty(tag) && TextUtils.equals("mspluscpbasic", tag);
    }

    @Override
    public boolean canSwitchPlan(ServiceEligibility2 eligibility, PlanType planType) {
        return eligibility != null && hasMatchingTier(eligibility, planType, new ProvisioningFunc(9));
    }

    @Override
    public boolean isTrialUsed(ServiceEligibility2 eligibility) {
        return eligibility != null && eligibility.isEligible();
    }

    @Override
    public boolean isEligibleForPlan(ServiceEligibility2 eligibility, PlanType planType) {
        return eligibility != null && hasMatchingTier(eligibility, planType, plan -> ((EligiblePlan2) plan).isCurrentPlan());
    }

    @Override
    public List<InEligibilityReason2> getAddOns(ServiceEligibility2 eligibility) {
        if (eligibility != null) {
            return eligibility.getIneligibilityReasons();
        }
        return null;
    }

    @Override
    public String getSkuName(ServiceEligibility2 eligibility) {
        if (eligibility == null) {
            return null;
        }

        List<EligiblePlan2> eligiblePlans = eligibility.getEligiblePlans();
        if (CollectionUtils.isEmpty(eligiblePlans)) {
            return null;
        }

        for (EligiblePlan2 plan : eligiblePlans) {
            if (PlanType.PREMIUM.toString().equalsIgnoreCase(plan.getCode())) {
                return plan.getBillingMethod();
            }
        }

        return null;
    }

    @Override
    public boolean hasPremiumAccess(ServiceEligibility2 eligibility) {
        if (eligibility == null) {
            return false;
        }

        List<InEligibilityReason2> addOns = getAddOns(eligibility);
        if (CollectionUtils.isNotEmpty(addOns)) {
            return true;
        }

        return false;
    }

    @Override
    public String getPlanName(ServiceEligibility2 eligibility, PlanType planType) {
        List<EligiblePlan2> eligiblePlans = eligibility.getEligiblePlans();
        if (CollectionUtils.isEmpty(eligiblePlans)) {
            return null;
        }

        for (EligiblePlan2 plan : eligiblePlans) {
            if (planType.toString().equalsIgnoreCase(plan.getCode())) {
                return plan.getTcId();
            }
        }

        return null;
    }

    @Override
    public boolean isPendingRenewal(ServiceEligibility2 eligibility) {
        if (eligibility == null) {
            return false;
        }

        List<EligiblePlan2> eligiblePlans = eligibility.getEligiblePlans();
        if (CollectionUtils.isEmpty(eligiblePlans)) {
            return false;
        }

        boolean currentPlanFound = false;
        for (EligiblePlan2 plan : eligiblePlans) {
            if (plan.isCurrentPlan()) {
                currentPlanFound = true;
                break;
            }
        }

        return eligibility.isEligible() || currentPlanFound;
    }

    @Override
    public Map<String, EligiblePlan2> getSubscriptionMap(ServiceEligibility2 eligibility) {
        if (eligibility == null) {
            return Collections.emptyMap();
        }

        List<EligiblePlan2> eligiblePlans = eligibility.getEligiblePlans();
        if (CollectionUtils.isEmpty(eligiblePlans)) {
            return Collections.emptyMap();
        }

        Map<String, EligiblePlan2> planMap = new HashMap<>(eligiblePlans.size());
        for (EligiblePlan2 plan : eligiblePlans) {
            planMap.put(plan.getCode(), plan);
        }
        return planMap;
    }

    @Override
    public PlanType getPlanType(ServiceEligibility2 eligibility) {
        PlanType premium = PlanType.PREMIUM;
        if (canSwitchPlan(eligibility, premium) && isEligibleForPlan(eligibility, premium)) {
            return premium;
        }

        PlanType basic = PlanType.BASIC;
        boolean canSwitchToBasic = canSwitchPlan(eligibility, basic);
        return canSwitchToBasic ? basic : premium;
    }

    @Override
    public boolean isPremium(ServiceEligibility2 eligibility) {
        String skuName = getSkuName(eligibility);
        return skuName != null && skuName.equalsIgnoreCase("att");
    }
}
