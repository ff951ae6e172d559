package com.att.mobilesecurity.ui.onboarding.upgrade

import app.account3.AccountObservables
import app.billing.EnabledStateSource
import app.billing.PendingStateFilter
import app.billing.ProvisioningPresenter
import app.billing.UpgradeErrorAction
import app.billing.UpgradeStatusSource
import app.bootstrap.DispatchingAction0
import app.downgrade.ScreenDispatchAction
import app.enrollment.PremiumEligibilityChecker
import app.events3.EventSource
import app.features.FeaturesRepository
import features.FeatureGroup
import app.premium.transition.ProtectionController
import app.provisioning5.SelfHealer
import app.rx.dispatch.CaseDispatcher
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
     * Fails with PendingState while provisioning is pending, which the handler shows as the
     * provision-pending dialog. Otherwise the result comes from the entitlement channels.
     */
    override fun observeEnabled(): Single<Boolean> =
        provisioningStateProvider.observe()
            .map(
                PendingStateFilter
            )
            .take(
                1
            ).flatMap(
                { isPendingState ->
                    if (isPendingState) {
                        // The pending check comes before the entitlement channels are read, so a
                        // pending state never reaches the entitlement lookup.
                        Observable.error(UpgradeAccountException.PendingState())
                    } else {
                        entitlerAccountStateWrapper.observeChannels().flatMap(
                            EntitlementSkuFunction(this)
                        )
                    }
                }
            ).X(
                1
            )
            .toSingle()
            .l(
                CaseDispatcher(this)
            )
            .p(
                backgroundScheduler
            )
            .d(
                ScreenDispatchAction(this)
            )
            .f(
                DispatchingAction0(this)
            )

    /**
     * fromAppBilling is passed to setEnabled. UpgradeResultMapper rejects a false result, so it
     * never emits false.
     */
    fun updateServiceAccount(fromAppBilling: Boolean): Single<Boolean> {
        logger.info("Prov-Upgrade updateServiceAccount isFromAppBilling: $fromAppBilling")

        return provisionAccountUpdateManager.setEnabled(fromAppBilling)
            .doOnSuccess(
                {
                    // The protection view is hidden only in the app-billing path, and only when
                    // setEnabled yields false. A true result or a non-billing call leaves it as it
                    // is.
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
