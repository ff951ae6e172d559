package app.enrollment

import app.eligibility.InEligibilityReasonCode
import app.eligibility.ServiceEligibility2
import app.enrollment.PremiumEnrollmentManager.EnrollmentState.BASIC_NON_VOLTE_ELIGIBLE
import features.FeatureGroup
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
     * Written inside the observeStatesFor block and read by the getters, which may run on other
     * threads.
     */
    @Volatile
    var inEligibilityReasonCode: InEligibilityReasonCode? = null

    @Volatile
    var onlyOnePlanPresent = false

    val logger = LoggerFactory.getLogger(DefaultAuthenticationStateSource::class.java.name)

    override fun observeStates(): rx.Single<PremiumEnrollmentManager.EnrollmentState> {
        return serviceProvisioningManager.observeAccount()
            .flatMap { serviceProvisioningManager.observeAccountId() }
            .flatMap { eligibility: ServiceEligibility2 ->
                observeStatesFor(eligibility)
            }
    }

    /**
     * False until a state has been computed; afterwards true only if the latest eligibility had
     * exactly one subscription.
     */
    override fun isPremiumEligible(): Boolean = onlyOnePlanPresent

    override fun observeStatesFor(serviceEligibility: ServiceEligibility2): rx.Single<PremiumEnrollmentManager.EnrollmentState> {
        // The two fields are written before the state is computed, so the getters match the
        // eligibility behind the emitted state.
        return rx.Single.i {
            // refresh the values reported by isPremiumEligible() and getPremiumDetails()
            inEligibilityReasonCode = policyInterpreter.getInEligibilityReason(serviceEligibility)
            onlyOnePlanPresent = serviceEligibilityUtil.getSubscriptionMap(serviceEligibility).size == 1
            policyInterpreter.getEnrollmentState(serviceEligibility)
        }
    }

    override fun getPremiumDetails() = inEligibilityReasonCode

    override fun canEnroll(authType: PremiumEnrollmentManager.EnrollmentState?): Boolean {
        // With the group on, every state, null included, can enroll; otherwise only
        // BASIC_NON_VOLTE_ELIGIBLE.
        return voLTEIneligibleGroup.isEnabled || authType == BASIC_NON_VOLTE_ELIGIBLE
    }
}
