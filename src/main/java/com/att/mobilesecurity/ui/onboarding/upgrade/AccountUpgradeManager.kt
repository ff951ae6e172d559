/*
 * Runs the account upgrade as RxJava Singles on the background scheduler. observeEnabled reads the
 * first provisioning state and fails with PendingState when that state is pending. Otherwise it
 * hands the account channels to EntitlementSkuFunction, passing this manager along. Every failure
 * of that chain goes through upgradeFailed, which maps the deepest cause onto an
 * UpgradeAccountException or passes it on. updateServiceAccount, which checkSubscription calls,
 * flips the provisioning toggle and turns a false result into UpgradeRequestRejected. The
 * constructor properties are public so that the mapper classes in this package, which receive the
 * manager as owner, can reach its collaborators.
 */
package com.att.mobilesecurity.ui.onboarding.upgrade

import app.account3.AccountObservables
import app.eligibility.InEligibilityReasonCode
import com.peltara.plugin.attcommon.provisioning.ServiceProvisioningRequestException
import com.peltara.plugin.billing.cashier.CashierClientRestException
import com.peltara.plugin.pelvilor.exception.UnauthorizedActionException
import eligibility.StatusCode
import mivalor.MivaLorErrorLog.AuthenticationError
import app.billing.EnabledStateSource
import app.billing.PendingStateFilter
import app.billing.ProvisioningPresenter
import app.billing.UpgradeErrorAction
import app.billing.UpgradeStatusSource
import app.enrollment.PremiumEligibilityChecker
import app.events3.EventSource
import app.features.FeaturesRepository
import features.FeatureGroup
import app.premium.transition.ProtectionController
import app.provisioning5.SelfHealer
import app.toggle.Toggle
import com.peltara.shaded.slf4j.Logger
import premium.provisioning.PremiumActivationService
import premium.provisioning.PremiumStateCallback
import premium.provisioning.PremiumStatusStore
import premium.provisioning.ProvisioningStateProvider
import premium.provisioning.SubscriptionStatusReader
import rx.Observable
import rx.Scheduler
import rx.Single

/**
 * Manages the flow of the user's upgrade request.
 * */
class AccountUpgradeManager(
    val entitlerAccountStateWrapper: AccountObservables,
    val entitlerPlansConfig: FeaturesRepository,
    val provisioningStateProvider: ProvisioningStateProvider,
    val serviceEligibilityUtil: PremiumStatusStore,
    val oneAppEligibilityHelper: PremiumEligibilityChecker,
    val policyInterpreter: SubscriptionStatusReader,
    val serviceProvisioningManager: PremiumActivationService,
    val userProvisioningRequestEventPublisher: PremiumStateCallback,
    val mivaLorInAppBillingPlanRequestHandler: ProvisioningPresenter,
    val provisionAccountUpdateManager: Toggle,
    val attPaymentPlanRetriever: UpgradeStatusSource,
    val selfHealingHandler: SelfHealer,
    val provisioningStateStore: ProtectionController,
    val planPriceHandler: EventSource,
    val backgroundScheduler: Scheduler,
    val zeroRatedEligibleGroup: FeatureGroup,
    val logger: Logger
) : EnabledStateSource {

    /**
     * Both take(1) calls matter: the first stops after one provisioning state, and the second
     * keeps only the first value from the channel branch, so toSingle gets exactly one item. If
     * nothing is emitted, toSingle fails, and that failure also reaches upgradeFailed and ends as
     * Unknown. The flatMap steps are typed Any?, so the finished chain is cast back to
     * Single<Boolean>. The start and completed log lines fire on subscribe and unsubscribe, so the
     * completed line also appears after a failure.
     */
    override fun observeEnabled(): Single<Boolean> =
        provisioningStateProvider.observe()
            .map(
                { PendingStateFilter(it) }
            )
            .take(
                1
            ).flatMap<Any?>(
                { isPendingState ->
                    if (isPendingState) {
                        // A pending state ends the upgrade at once, and upgradeFailed rethrows
                        // this exception as it is because it is an UpgradeAccountException.
                        Observable.error(UpgradeAccountException.PendingState())
                    } else {
                        entitlerAccountStateWrapper.observeChannels().flatMap<Any?>(
                            { EntitlementSkuFunction(this)(it) }
                        )
                    }
                }
            ).take(
                1
            )
            .toSingle()
            .onErrorResumeNext(
                { upgradeFailed(it) }
            )
            .subscribeOn(
                backgroundScheduler
            )
            .doOnSubscribe(
                { logger.info("Prov-Upgrade Started") }
            )
            .doOnUnsubscribe(
                { logger.info("Prov-Upgrade Completed") }
            ) as Single<Boolean>

    /**
     * The branch is chosen by the root cause, while the log line uses the outer throwable's
     * message. UpgradeAccountException and UnauthorizedActionException are passed on unchanged; a
     * provisioning request failure asks the carrier for the line's eligibility again and fails with
     * its ineligibility reason; a cashier REST failure becomes a Provisioning exception with
     * NO_NETWORK, stage UPGRADING_CA_USER and system CASHIER. Anything else becomes Unknown.
     */
    private fun upgradeFailed(throwable: Throwable): Single<Boolean> {
        logger.info("Prov-Upgrade Failed error ${throwable.message.orEmpty()}")
        // Follows the cause chain to its end; for example, a RuntimeException wrapping a
        // CashierClientRestException yields the cashier exception. The UpgradeAccountException
        // variants pass no cause to RuntimeException, so the walk ends at one of them if it is
        // found in the chain.
        val rootCause = generateSequence(throwable) { it.cause }.last()
        return when (rootCause) {
            is UpgradeAccountException -> Single.error(rootCause)
            is ServiceProvisioningRequestException -> serviceProvisioningManager.observeAccountId().take(1).toSingle()
                .map { policyInterpreter.getProvisioningDetails(it) }
                .flatMap(ProvisioningErrorMapper(rootCause))
            is CashierClientRestException -> Single.error(
                UpgradeAccountException.Provisioning(
                    ServiceProvisioningRequestException(StatusCode.NO_NETWORK, null, null),
                    InEligibilityReasonCode.OTHER,
                    AuthenticationError.ErrorStage.UPGRADING_CA_USER,
                    AuthenticationError.ErrorSystem.CASHIER
                )
            )
            is UnauthorizedActionException -> Single.error(rootCause)
            else -> Single.error(UpgradeAccountException.Unknown(rootCause))
        }
    }

    /** The upgrade after a store purchase: the service account is updated with the receipt. */
    fun checkSubscription(fromAppBilling: Boolean): Single<Boolean> = updateServiceAccount(fromAppBilling)

    fun updateServiceAccount(fromAppBilling: Boolean): Single<Boolean> {
        logger.info("Prov-Upgrade updateServiceAccount isFromAppBilling: $fromAppBilling")

        // The Boolean from setEnabled decides the result. On a false result that comes from app
        // billing, provisioningStateStore is set invisible before UpgradeResultMapper turns false
        // into UpgradeRequestRejected, so the caller sees either true or an error.
        // UpgradeErrorAction runs as a side effect on failure, and the error still reaches the
        // subscriber.
        return provisionAccountUpdateManager.setEnabled(fromAppBilling)
            .doOnSuccess(
                {
                    if (fromAppBilling && !it) {
                        provisioningStateStore.setVisible(false)
                    }
                }
            ).doOnError(
                UpgradeErrorAction(this, fromAppBilling)
            ).flatMap(
                UpgradeResultMapper
            )
    }
}
