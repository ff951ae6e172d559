/*
 * Turns a request to enable the premium plan into an Rx Single that checks group membership and
 * eligibility, then submits a provisioning request. setEnabled reads one feature group's first
 * value. Members succeed at once; others must pass the access, plan-eligibility or zero-rated
 * check before a premium plan name is looked up. The request built by buildUpgradeRequest goes to
 * updatePremiumState or observeRegistration, depending on whether basic enrollment is allowed. A
 * true result publishes the PRO account type, false ends in a logged rejection error, and nothing
 * runs until subscription, which happens on the background scheduler.
 */
package app.toggle

import account2.AccountSettings
import app.analytics6.Reporter
import app.billing.PreferencesHolder
import app.eligibility.ServiceEligibility
import app.enrollment.PremiumEligibilityChecker
import features.FeatureGroup
import com.att.mobilesecurity.ui.onboarding.upgrade.UpgradeAccountException
import com.peltara.plugin.pelvilor.exception.UnauthorizedActionException
import com.peltara.shaded.slf4j.Logger
import premium.provisioning.ConsentType
import premium.provisioning.PlanType
import premium.provisioning.PremiumActivationService
import premium.provisioning.PremiumStateCallback
import premium.provisioning.PremiumStatusStore
import premium.provisioning.SubscriptionStatusReader
import app.billing2.PlanValue
import app.billing2.ServiceAccountValue
import app.billing2.TermsValue
import rx.Scheduler
import rx.Single

/**
 * ServiceProvider's type 0 branch builds this handler from its eleven slots in exactly this
 * parameter order.
 */
public class ActivityResultHandler(
    private val serviceProvisioningManager: PremiumActivationService,
    private val serviceEligibilityUtil: PremiumStatusStore,
    private val userProvisioningRequestEventPublisher: PremiumStateCallback,
    private val policyInterpreter: SubscriptionStatusReader,
    private val eligibilityHelper: PremiumEligibilityChecker,
    private val inAppBillingReceiptStore: PreferencesHolder,
    private val userAttributeHelper: Reporter,
    private val zeroRatedEligibleGroup: FeatureGroup,
    private val voLTEIneligibleGroup: FeatureGroup,
    private val backgroundScheduler: Scheduler,
    private val logger: Logger
) : Toggle {

    override fun setEnabled(enabled: Boolean): Single<Boolean> {
        // Only the first emission counts; if the group observable completes without emitting, the
        // outer toSingle fails with an error instead of a result.
        return voLTEIneligibleGroup.observeEnabled()
                .take(1)
                .flatMapSingle { inGroup ->
                    if (inGroup) {
                        // Group members skip eligibility and provisioning entirely, yet true still
                        // reaches the PRO publish step below.
                        Single.just(true)
                    } else {
                        serviceProvisioningManager.retryPolicy
                                .take(1)
                                .toSingle()
                                .flatMap {
                                    // Any one of the three checks suffices; for example, denied
                                    // access and no plan eligibility still pass when the
                                    // zero-rated group is enabled.
                                    if (policyInterpreter.getAccessState(it).toBoolean()
                                            || serviceEligibilityUtil.isEligibleForPlan(it, PlanType.PREMIUM)
                                            || zeroRatedEligibleGroup.isEnabled) {
                                        Single.just(it)
                                    } else {
                                        // This error bypasses the success check below, so the
                                        // caller gets UnauthorizedActionException and no rejection
                                        // is logged.
                                        Single.error<ServiceEligibility>(UnauthorizedActionException())
                                    }
                                }
                                .flatMap { eligibility ->
                                    serviceEligibilityUtil.getPlanName(eligibility, PlanType.PREMIUM)?.let { planName ->
                                        if (eligibilityHelper.canEnrollBasic(eligibility)) {
                                            // The result of updatePremiumState becomes the success
                                            // flag directly; no reporter data is cleared on this
                                            // path.
                                            serviceProvisioningManager.updatePremiumState(
                                                    buildUpgradeRequest(planName, enabled),
                                                    ConsentType.PLAN_AND_TERMS_AND_CONDITIONS
                                            ).toSingle()
                                        } else {
                                            // The reporter is cleared on each emission, and
                                            // toSingle then requires exactly one emission from the
                                            // registration observable.
                                            serviceProvisioningManager.observeRegistration(
                                                    buildUpgradeRequest(planName, enabled)
                                            ).map {
                                                userAttributeHelper.clear()
                                                true
                                            }.toSingle()
                                        }
                                    } ?: Single.just(false)
                                }
                    }
                }
                .toSingle()
                .flatMap { success ->
                    if (success) {
                        // Runs for every true result, including the group-member shortcut, before
                        // the value is passed on.
                        userProvisioningRequestEventPublisher.onStateUpdated(
                                AccountSettings.AccountType.PRO)
                        Single.just(success)
                    } else {
                        // Reached when no premium plan name exists, so the elvis fallback produced
                        // false, or when updatePremiumState yielded false.
                        logger.error("SnSp upgrade request is not accepted")
                        Single.error<Boolean>(UpgradeAccountException.UpgradeRequestRejected())
                    }
                }.subscribeOn(backgroundScheduler)
    }

    private fun buildUpgradeRequest(planName: String, enabled: Boolean): ServiceAccountValue {
        val code = PlanType.PREMIUM.toString() ?: throw NullPointerException("Null code")
        // The stored in-app billing receipt is only sent when requested
        val receipt = if (enabled) {
            // The preferences are read only here, after eligibility passed and a plan name was
            // found.
            inAppBillingReceiptStore.preferences.getString("att_inapp_billing_receipt", "")
        } else {
            null
        }
        // The plan's terms are named by the plan name; the plan carries the code and the receipt.
        val plan = TermsValue(planName, null, null, null)
        val service = PlanValue(code, receipt, null, null)
        // Only the fourth and fifth slots are filled, with the TermsValue and PlanValue built
        // above; the first three stay null.
        return ServiceAccountValue(null, null, null, plan, service)
    }
}
