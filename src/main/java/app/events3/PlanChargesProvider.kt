package app.events3

import app.prefs.PreferenceStore
import app.eligibility.EligiblePlan2
import app.eligibility.ServiceEligibility2
import com.peltara.shaded.slf4j.Logger
import features.FeatureGroup
import premium.provisioning.PlanType
import premium.provisioning.PremiumActivationService
import premium.provisioning.PremiumStatusStore
import remoteconfig.PriceConfigKey
import rx.Observable
import rx.Scheduler
import java.util.Locale

/**
 * PlanChargesProvider emits the plan charges of the basic and premium plans.
 */
class PlanChargesProvider(
    private val remoteConfigApi: PreferenceStore,
    private val serviceEligibilityUtil: PremiumStatusStore,
    private val serviceProvisioningManager: PremiumActivationService,
    private val backgroundScheduler: Scheduler,
    private val voLTEIneligibleGroup: FeatureGroup,
    private val remoteConfigInitialized: Observable<Boolean>,
    private val logger: Logger
) : EventSource {
    override fun events(): Observable<PlanCharges> {
        // The whole chain runs again each time remoteConfigInitialized emits.
        return remoteConfigInitialized.flatMap { _ ->
            voLTEIneligibleGroup.observeEnabled()
                .take(1)
                .subscribeOn(backgroundScheduler)
                .switchMap { initialized ->
                    if (initialized) {
                        // When the group membership value is true, null goes to
                        // getSubscriptionMap in place of the provisioning retry policy.
                        Observable.just<ServiceEligibility2?>(null)
                    } else {
                        val retryPolicy = serviceProvisioningManager.retryPolicy
                        (retryPolicy)
                    }
                }
                .map { retryPolicy ->
                    serviceEligibilityUtil.getSubscriptionMap(retryPolicy)
                }
                .flatMap { subscriptionMap ->
                    // When all the services are initialized and Eligibility information is obtained,
                    // invoke buildPlanCharges method that will return plan charges object.
                    val planCharges = buildPlanCharges(subscriptionMap)
                    logger.javaClass
                    Observable.just(planCharges)
                }
        }.onErrorReturn {
            // On any error, return the plan charges built from the default values.
            buildPlanCharges(emptyMap())
        }

    }

    /**
     * Build Charges for Basic and premium plans.
     */
    private fun buildPlanCharges(subscriptionMap: Map<String, EligiblePlan2>): PlanCharges {
        // Build the monthly charge of the basic plan.
        val basicPlanCharge = formatPrice(subscriptionMap[PlanType.BASIC.name], 0.0f)

        // The premium fallback comes from remote config, while the basic plan falls back to 0.0.
        val premiumPrice =
            remoteConfigApi.getFloat(PriceConfigKey.PREMIUM_PRICE_VALUE.key)
        val premiumPlanEligiblePlan = subscriptionMap[PlanType.PREMIUM.name]

        // Build the monthly charge of the premium plan.
        val premiumPlanCharge = formatPrice(premiumPlanEligiblePlan, premiumPrice)
        // Both lateinit fields are set here before the object is returned, so readers never see
        // them unset.
        val planCharges = PlanCharges()
        planCharges.apply {
            this.basicPlanCharge = basicPlanCharge
            this.premiumPlanCharge = premiumPlanCharge
        }
        return planCharges
    }

    companion object {

        /**
         * Get the String Monthly charges of Plan type.
         */
        private fun formatPrice(
            eligiblePlan: EligiblePlan2?,
            price: Float
        ): String {
            // The fallback price is kept when the plan is null, its monthlyCharge is null, or
            // monthlyCharge is not a number. For example, "9.99" gives "9.99" and "abc" with a 0.0
            // fallback gives "0.00". In a comma-decimal locale the output is "9,99".
            var currentPrice = price
            eligiblePlan?.let { plan ->
                plan.monthlyCharge?.let {
                    try {
                        currentPrice = it.toFloat()
                    } catch (e: NumberFormatException) {
                        // Using the default values.
                    }
                }
            }

            // Format the price to two decimal places.
            return String.format(Locale.getDefault(), "%.2f", currentPrice)
        }
    }
}
