/*
 * Decides which plan a customer's service should be restored to and emits the decision as
 * SelfHealingResult values. healSubscriptionFlow pairs the first account settings snapshot with
 * each eligibility value and picks BASIC, PREMIUM or no plan. It then either sends a premium-state
 * update or registration request, or emits ClearRegistrationData or Idle.
 * performCaSelfHealingIfNecessary only inspects each observed eligibility and emits an
 * IneligibleReason or UpdateService describing what should be done, without sending any request
 * itself. Both flows read the device SKU through isCarrierAgnosticPremium and replace any upstream
 * error with a single Idle emission.
 */
package app.provisioning5

import account2.AccountSettings
import account2.AccountSettingsProvider
import app.analytics6.Reporter
import app.billing.PreferencesHolder
import app.billing2.PlanValue
import app.billing2.ServiceAccountValue
import app.billing2.TermsValue
import app.eligibility.InEligibilityReasonCode
import app.eligibility.ServiceEligibility
import app.eligibility.ServiceEligibility2
import app.enrollment.PremiumEligibilityChecker
import app.premium.transition.ProtectionController
import app.premium4.AccountStateManager
import app.skus.GooglePremiumStatus
import premium.provisioning.ConsentType
import premium.provisioning.PlanType
import premium.provisioning.PremiumActivationService
import premium.provisioning.PremiumStatusStore
import premium.provisioning.SubscriptionStatusReader
import rx.Observable
import com.peltara.shaded.slf4j.LoggerFactory

/**
 * userAttributeHelper is internal so that SelfHealSuccessMapper, which is given this service, can
 * clear it after registration.
 */
@Suppress("LongParameterList")
internal class SelfHealingService(
    private val serviceProvisioningManager: PremiumActivationService,
    private val serviceEligibilityUtil: PremiumStatusStore,
    private val serviceProvisioningPolicyInterpreter: SubscriptionStatusReader,
    private val oneAppEligibilityHelper: PremiumEligibilityChecker,
    private val accountSettingsStorage: AccountStateManager,
    inAppBillingReceiptStore: PreferencesHolder,
    internal val userAttributeHelper: Reporter,
    private val account: AccountSettingsProvider,
    private val provisionStateStore: ProtectionController,
    private val carrierAgnosticSkus: GooglePremiumStatus
) : SelfHealer {
    private val logger = LoggerFactory.getLogger(SelfHealingService::class.java)

    override fun healSubscriptionFlow(serviceEligibilityOverride: ServiceEligibility?): Observable<SelfHealingResult> {
        // A non-null override is emitted once; otherwise eligibility comes from observeAccountId,
        // so results follow every value that stream emits.
        val eligibilityObs: Observable<out ServiceEligibility2> = serviceEligibilityOverride?.let { Observable.just(it) }
            ?: serviceProvisioningManager.observeAccountId()

        // take(1) means later settings changes are not seen; combineLatest keeps that one snapshot
        // and pairs it with each new eligibility value.
        val accountPlanTypeObs = account.observeSettings()
            .take(1)
            .share()

        // Nothing is emitted until both sources have produced a value. Any error, from the sources
        // or from a request started in flatMap, is replaced by one Idle emission, after which the
        // stream completes.
        return Observable.combineLatest(
            accountPlanTypeObs,
            eligibilityObs,
            { accountSettings: AccountSettings, serviceEligibility: ServiceEligibility2 ->
                val isInActive =
                    accountSettings.accountType() == AccountSettings.AccountType.INACTIVE

                // PREMIUM requires an unpaid or inactive account, while BASIC below requires a
                // paid or inactive account, so only an inactive account can qualify for both.
                val isPremium =
                    (!accountSettings.isPaid || isInActive) && serviceEligibilityUtil.isEligibleForPlan(
                        serviceEligibility,
                        PlanType.PREMIUM
                    )

                val isBasic =
                    (accountSettings.isPaid || isInActive) && serviceEligibilityUtil.isEligibleForPlan(
                        serviceEligibility,
                        PlanType.BASIC
                    )
                Triple(isPremium, isBasic, serviceEligibility)
            }).flatMap { (isPremium, isBasic, serviceEligibility) ->
            // Determine plan from eligibility (BASIC, PREMIUM, or none).
            val eligibilityBasedPlan: PlanType? = when {
                // BASIC is tested first, so an inactive account eligible for both plans heals to
                // BASIC.
                isBasic -> PlanType.BASIC
                isPremium -> PlanType.PREMIUM
                else -> null
            }

            when (eligibilityBasedPlan) {
                null -> {
                    logger.info("Prov-Customer Self Healing to No Service in Subscription Flow")
                    // With no plan, registration data is cleared only when eligibility still
                    // grants premium access and is not pending renewal; for example, premium
                    // access with a pending renewal yields Idle.
                    if (!serviceEligibilityUtil.isPendingRenewal(serviceEligibility) && serviceEligibilityUtil.hasPremiumAccess(
                            serviceEligibility
                        )
                    ) {
                        val provisioningDetails =
                            serviceProvisioningPolicyInterpreter.getProvisioningDetails(
                                serviceEligibility
                            )
                        Observable.just(
                            SelfHealingResult.ClearRegistrationData(
                                provisioningDetails,
                                isCarrierAgnosticPremium()
                            )
                        )
                    } else {
                        Observable.just(SelfHealingResult.Idle)
                    }
                }

                else -> {
                    // The protection level is set before either request is subscribed and is not
                    // reverted if the request later fails or is rejected.
                    if (isBasic) provisionStateStore.setLevel(3)
                    else provisionStateStore.setLevel(2)
                    logger.info("Prov-Customer Self Healing to $eligibilityBasedPlan based on: $serviceEligibility")
                    // Build ServiceAccount payload.
                    val planName =
                        serviceEligibilityUtil.getPlanName(serviceEligibility, eligibilityBasedPlan)
                    // Only the plan name is filled in and the other term fields stay null; the
                    // plan type is sent in its string form.
                    val terms = TermsValue(planName, null, null, null)
                    val inferredType =
                        PlanValue(eligibilityBasedPlan.toString(), null, null, null)

                    // The account value carries only terms and plan type; its first three fields
                    // are null.
                    val serviceAccount =
                        ServiceAccountValue(null, null, null, terms, inferredType)

                    val isBasicLineEligible = oneAppEligibilityHelper.canEnrollBasic(serviceEligibility)

                    // When basic enrollment is allowed, the update request's Boolean is mapped to
                    // Success or RequestRejected; otherwise each account emitted by registration
                    // becomes Success, and the mapper clears userAttributeHelper first.
                    if (isBasicLineEligible) {
                        serviceProvisioningManager.updatePremiumState(
                            serviceAccount,
                            ConsentType.PLAN_AND_TERMS_AND_CONDITIONS
                        ).map(UpdatePlanResultMapper(eligibilityBasedPlan))
                    } else {
                        serviceProvisioningManager.observeRegistration(serviceAccount)
                            .map(SelfHealSuccessMapper(this, eligibilityBasedPlan))
                    }
                }
            }
        }.onErrorReturn { SelfHealingResult.Idle }
    }

    /**
     * Each observed eligibility produces exactly one outcome, and add-ons take priority over
     * eligible plans.
     */
    override fun performCaSelfHealingIfNecessary(): Observable<SelfHealingResult> {
        logger.info("Prov-CA-SelfHeal performCASelfHealingIfNecessary")
        return serviceProvisioningManager.observeAccountId().flatMap { serviceEligibility ->
            val addOns = serviceEligibilityUtil.getAddOns(serviceEligibility)
            // Only the first add-on's code is turned into the reason code; any further add-ons are
            // ignored.
            if (!addOns.isNullOrEmpty()) {
                val ineligibleReasonCode =
                    InEligibilityReasonCode.getInEligibilityReasonCode(addOns[0].code)
                logger.info("Prov-CA-SelfHeal ineligible reasonCode: ${addOns[0].code}")

                Observable.just(
                    SelfHealOutcome.IneligibleReason(
                        ineligibleReasonCode = ineligibleReasonCode,
                        isCarrierAgnosticPremium = isCarrierAgnosticPremium()
                    )
                )
            } else {
                if (!serviceEligibility.eligiblePlans.isNullOrEmpty()) {
                    val isCaPremium = isCarrierAgnosticPremium()
                    // Branches are tried in order. Enrolled, premium-eligible or line-eligible
                    // gives PREMIUM without receipt; otherwise canEnrollPremium gives BASIC;
                    // otherwise a SKU that is not carrier-agnostic gives BASIC; otherwise PREMIUM
                    // with receipt. The cancel dialog flag can be true only in the first two
                    // branches and only for the carrier-agnostic SKU.
                    val serviceAccount =
                        if (serviceEligibilityUtil.isEnrolled(serviceEligibility) || serviceEligibilityUtil.isEligibleForPlan(
                                serviceEligibility,
                                PlanType.PREMIUM
                            )
                            || oneAppEligibilityHelper.isLineEligible(serviceEligibility)
                        ) {
                            logger.info("Prov-CA-SelfHeal Create Advanced Service account with NO Receipt")
                            SelfHealOutcome.UpdateService(
                                isCarrierAgnosticPremium = isCaPremium,
                                updateType = PlanType.PREMIUM,
                                setReceipt = false,
                                showCancelSubscriptionDialog = isCaPremium
                            )
                            // If Advanced (Premium) license is not active, check if Basic is eligible and create Basic Service Account if yes.
                        } else if (oneAppEligibilityHelper.canEnrollPremium(serviceEligibility)) {
                            logger.info("Prov-CA-SelfHeal Create Basic Service account")
                            SelfHealOutcome.UpdateService(
                                isCarrierAgnosticPremium = isCaPremium,
                                updateType = PlanType.BASIC,
                                setReceipt = false,
                                showCancelSubscriptionDialog = isCaPremium
                            )
                        } else if (!isCaPremium) {
                            logger.info("Prov-CA-SelfHeal Create Basic Service account without dialog")
                            SelfHealOutcome.UpdateService(
                                isCarrierAgnosticPremium = isCaPremium,
                                updateType = PlanType.BASIC,
                                setReceipt = false,
                                showCancelSubscriptionDialog = false
                            )
                        } else {
                            // Reached only for the carrier-agnostic SKU when no earlier check
                            // passes; this is the only case that sets setReceipt.
                            logger.info("Prov-CA-SelfHeal Create Advanced Service account with Receipt")
                            SelfHealOutcome.UpdateService(
                                isCarrierAgnosticPremium = isCaPremium,
                                updateType = PlanType.PREMIUM,
                                setReceipt = true,
                                showCancelSubscriptionDialog = false
                            )
                        }
                    // Nothing is provisioned here; the decision is only emitted.
                    Observable.just(serviceAccount)
                } else {
                    logger.info("Prov-CA-SelfHeal eligible plans is empty, skip CA Self-Healing")
                    Observable.just(SelfHealingResult.Idle)
                }
            }
        }.onErrorReturn { SelfHealingResult.Idle }
    }

    /**
     * Compares the current device SKU, read on every call, with a fixed SKU name, ignoring case; a
     * null SKU gives false.
     */
    private fun isCarrierAgnosticPremium() =
        "AttSmartnetworkGooglePremium".equals(
            accountSettingsStorage.deviceSettings.sku,
            ignoreCase = true
        )

}
