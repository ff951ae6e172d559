/*
 * Derives an EnrollmentState from a ServiceEligibility2 and caches two side results of the same
 * evaluation for later synchronous getters. observeStates waits for the account stream, switches
 * to the account-id stream, evaluates each emitted eligibility, and narrows the result to a
 * Single. observeStatesFor does its work lazily inside fromCallable, so the cached reason code and
 * single-plan flag are refreshed only when that Single is subscribed. isPremiumEligible and
 * getPremiumDetails read those fields, so they reflect the latest evaluation, or false and null
 * before any has run.
 */
package app.enrollment

import app.eligibility.InEligibilityReasonCode
import app.eligibility.ServiceEligibility2
import app.enrollment.PremiumEnrollmentManager.EnrollmentState.BASIC_NON_VOLTE_ELIGIBLE
import features.FeatureGroup
import premium.provisioning.PlanType
import premium.provisioning.PremiumActivationService
import premium.provisioning.PremiumStatusStore
import premium.provisioning.SubscriptionStatusReader
import com.peltara.shaded.slf4j.LoggerFactory

/**
 * Default implementation of [PremiumEnrollmentManager]
 */
class DefaultAuthenticationStateSource(
    val serviceProvisioningManager: PremiumActivationService,
    val policyInterpreter: SubscriptionStatusReader,
    val serviceEligibilityUtil: PremiumStatusStore,
    private val zeroRatedEligibleGroup: FeatureGroup,
    private val voLTEIneligibleGroup: FeatureGroup
) : PremiumEnrollmentManager {

    /**
     * Reason code from the last evaluation; it is null until a Single from observeStatesFor first
     * runs. The field is volatile so that a write made on the subscribing thread is visible to
     * readers on other threads.
     */
    @Volatile
    var inEligibilityReasonCode: InEligibilityReasonCode? = null

    /**
     * True when the last evaluation's subscription map held exactly one entry; an empty map or two
     * or more entries give false.
     */
    @Volatile
    var onlyOnePlanPresent = false

    val logger = LoggerFactory.getLogger(DefaultAuthenticationStateSource::class.java.name)

    override fun observeStates(): rx.Single<PremiumEnrollmentManager.EnrollmentState> {
        // The account value itself is ignored; its emission only triggers observeAccountId.
        // toSingle errors unless the chain emits exactly one item and then completes.
        return serviceProvisioningManager.observeAccount()
            .flatMap { serviceProvisioningManager.observeAccountId() }
            .flatMapSingle { eligibility: ServiceEligibility2 ->
                observeStatesFor(eligibility)
            }
            .toSingle()
    }

    override fun isPremiumEligible(): Boolean = onlyOnePlanPresent

    override fun observeStatesFor(serviceEligibility: ServiceEligibility2): rx.Single<PremiumEnrollmentManager.EnrollmentState> {
        return rx.Single.fromCallable {
            // refresh the values reported by isPremiumEligible() and getPremiumDetails()
            inEligibilityReasonCode = policyInterpreter.getProvisioningDetails(serviceEligibility)
            onlyOnePlanPresent = serviceEligibilityUtil.getSubscriptionMap(serviceEligibility).size == 1
            getEnrollmentState(serviceEligibility)
        }
    }

    /**
     * Checks run in priority order. Premium eligibility or the zero-rated flag wins first, then
     * allowed provisioning gives LINE_NOT_ELIGIBLE, then basic eligibility, basic switchability
     * and premium switchability, with INELIGIBLE as the fallback. Example: premium false, flag
     * off, provisioning disallowed, basic false and canSwitchPlan(BASIC) true gives
     * BASIC_ELIGIBLE. BASIC_NON_VOLTE_ELIGIBLE is never returned here.
     */
    private fun getEnrollmentState(eligibility: ServiceEligibility2): PremiumEnrollmentManager.EnrollmentState {
        val premium = PlanType.PREMIUM
        if (serviceEligibilityUtil.isEligibleForPlan(eligibility, premium) || zeroRatedEligibleGroup.isEnabled) {
            return PremiumEnrollmentManager.EnrollmentState.PREMIUM_ENROLLED
        }
        if (policyInterpreter.isProvisioningAllowed(eligibility)) {
            return PremiumEnrollmentManager.EnrollmentState.LINE_NOT_ELIGIBLE
        }
        val basic = PlanType.BASIC
        return if (serviceEligibilityUtil.isEligibleForPlan(eligibility, basic)) {
            PremiumEnrollmentManager.EnrollmentState.BASIC_ENROLLED
        } else if (serviceEligibilityUtil.canSwitchPlan(eligibility, basic)) {
            PremiumEnrollmentManager.EnrollmentState.BASIC_ELIGIBLE
        } else if (serviceEligibilityUtil.canSwitchPlan(eligibility, premium)) {
            PremiumEnrollmentManager.EnrollmentState.PREMIUM_ELIGIBLE
        } else {
            // Each flag is queried again from the store for the log, rather than reused from the
            // checks above.
            logger.error("SnSp Error : Unexpected eligibility response during onboarding isEligible= "
                    + eligibility.isEligible
                    + ", isEligible for BASIC= " + serviceEligibilityUtil.canSwitchPlan(eligibility, basic)
                    + ", isEligible for PREMIUM= " + serviceEligibilityUtil.canSwitchPlan(eligibility, premium)
                    + ", isEnrolled in BASIC= " + serviceEligibilityUtil.isEligibleForPlan(eligibility, basic)
                    + ", isEnrolled in PREMIUM= " + serviceEligibilityUtil.isEligibleForPlan(eligibility, premium))
            PremiumEnrollmentManager.EnrollmentState.INELIGIBLE
        }
    }

    override fun getPremiumDetails() = inEligibilityReasonCode

    override fun canEnroll(authType: PremiumEnrollmentManager.EnrollmentState?): Boolean {
        // A null state counts as not BASIC_NON_VOLTE_ELIGIBLE, so it passes only while the
        // VoLTE-ineligible group is enabled.
        return voLTEIneligibleGroup.isEnabled || authType == BASIC_NON_VOLTE_ELIGIBLE
    }
}
