/*
 * Decides, from a ServiceEligibility2 and the rules in the injected PremiumStatusStore, whether a
 * subscriber may be provisioned, whether a securewifi subscription may move to the premium plan,
 * and which ineligibility code to report. getProvisioningDetails builds on isProvisioningAllowed.
 * Each method falls back to a fixed answer for a null record: true, NOT_ALLOWED or OTHER.
 */
package provisioning;

import app.eligibility.InEligibilityReason2;
import app.eligibility.InEligibilityReasonCode;
import app.eligibility.ServiceEligibility2;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import premium.provisioning.PlanType;
import premium.provisioning.PremiumStatusStore;
import premium.provisioning.StateChangePermission;
import premium.provisioning.SubscriptionStatusReader;

import java.util.List;

public final class EligibilityRules
        implements SubscriptionStatusReader {

    public final PremiumStatusStore eligibilityRules;

    public EligibilityRules(PremiumStatusStore eligibilityRules) {
        this.eligibilityRules = eligibilityRules;
    }

    /**
     * Provisioning is allowed only for a record that is not eligible and that either is not
     * pending renewal or carries at least one ineligibility reason; a null record counts as
     * allowed. For example, an ineligible record pending renewal with no reasons gives false, and
     * the same record with one reason gives true.
     */
    @Override
    public final boolean isProvisioningAllowed(ServiceEligibility2 serviceEligibility) {
        if (serviceEligibility == null) {
            return true;
        }
        boolean canProvision =  !serviceEligibility.isEligible() && (!eligibilityRules.isPendingRenewal(serviceEligibility) || CollectionUtils.isNotEmpty(serviceEligibility.getIneligibilityReasons()));
        return canProvision;
    }

    /**
     * Returns ALLOWED only for an eligible record whose service id matches securewifi ignoring
     * case, and only when the store says it can switch to PREMIUM but is not yet eligible for it;
     * every other case, including null, gets NOT_ALLOWED.
     */
    @Override
    public final StateChangePermission getAccessState(ServiceEligibility2 serviceEligibility) {
        if ((serviceEligibility != null) &&
                !StringUtils.isEmpty(serviceEligibility.getServiceId()) &&
                "securewifi".equalsIgnoreCase(serviceEligibility.getServiceId()) &&
                serviceEligibility.isEligible()) {
            if (eligibilityRules.canSwitchPlan(serviceEligibility, PlanType.PREMIUM)
                    && !eligibilityRules.isEligibleForPlan(serviceEligibility, PlanType.PREMIUM)) {
                return StateChangePermission.ALLOWED;
            }
        }

        return StateChangePermission.NOT_ALLOWED;
    }

    /**
     * A null record passes isProvisioningAllowed but is stopped by the null check, so it yields
     * OTHER; when several reasons are present, only the first one's code is used.
     */
    @Override
    public final InEligibilityReasonCode getProvisioningDetails(ServiceEligibility2 serviceEligibility) {
        List<InEligibilityReason2> ineligibilityReasons;

        // if provisioning is allowed and InEligibilityReasonCode is not available then default InEligibilityReasonCode to OTHER
        if (isProvisioningAllowed(serviceEligibility) && serviceEligibility != null) {
            ineligibilityReasons = serviceEligibility.getIneligibilityReasons();
            if (CollectionUtils.isNotEmpty(ineligibilityReasons)) {
                return InEligibilityReasonCode.getInEligibilityReasonCode(ineligibilityReasons.get(0).getCode());
            }

        }
        return InEligibilityReasonCode.OTHER;
    }
}
