/*
 * Runs the whole downgrade as one Observable<Unit>. It reads the first provisioning state and
 * fails with ProvisionPending if that state counts as pending. Otherwise each SKU from the account
 * repository goes to SkuDowngradeRouter. The constructor values are public properties, so the
 * router and action classes reach every collaborator through this owner. Every failure, from the
 * flow or from upstream, reaches the subscriber as a DowngradeSubscriptionException subclass.
 */
package com.att.mobilesecurity.ui.settings.downgrade_subscription

import com.peltara.plugin.attcommon.provisioning.ServiceProvisioningRequestException
import com.peltara.plugin.entitlement.entitler.EntitlementRequestException
import com.peltara.shaded.slf4j.Logger
import config.DefaultFeaturesRepository
import downgrade.ProvisioningPendingPredicate
import downgrade.UnitObservableSource
import errors.ProvisioningErrorType
import app.features.FeaturesRepository
import app.premium.transition.ProtectionController
import premium.provisioning.PremiumActivationService
import premium.provisioning.PremiumStateCallback
import premium.provisioning.PremiumStatusStore
import premium.provisioning.ProvisioningStateProvider
import rx.Observable
import sku.DefaultSkuRepository
import app.account3.SkuRepository

class DowngradeSubscriptionInteractor(
    val serviceProvisioningManager: PremiumActivationService,
    val serviceEligibilityUtil: PremiumStatusStore,
    val provisioningStateProvider: ProvisioningStateProvider,
    accountClient: DefaultSkuRepository,
    configStore: DefaultFeaturesRepository,
    val userProvisioningRequestEventPublisher: PremiumStateCallback,

    val provisionStateStore: ProtectionController,

    val logger: Logger
) : UnitObservableSource {
    /**
     * These keep the concrete repositories but expose them only through their interface types.
     */
    val accountClient: SkuRepository = accountClient
    val configStore: FeaturesRepository = configStore

    /**
     * take(1) means later provisioning-state changes do not restart the flow, but the SKU stream
     * is not limited, so every SKU it emits is routed.
     */
    override fun observeUnit(): Observable<Unit> {
        return provisioningStateProvider.observe()
            .take(1)
            .map(ProvisioningPendingPredicate.PENDING_FILTER)
            .flatMap { isPending ->
                if (isPending) {
                    Observable.error<Unit>(DowngradeSubscriptionException.ProvisionPending())
                } else {
                    // `this` is passed on, so the router reuses this interactor's collaborators.
                    accountClient.observeSku()
                        .flatMap(SkuDowngradeRouter(this))
                }
            }
            // Translate failures into the matching downgrade exception
            .onErrorResumeNext { e ->
                when (e) {
                    is DowngradeSubscriptionException -> Observable.error<Unit>(e)
                    is EntitlementRequestException -> Observable.error<Unit>(DowngradeSubscriptionException.NoNetwork())
                    is ServiceProvisioningRequestException -> if (e.errorType == ProvisioningErrorType.NO_NETWORK) {
                        // Only the NO_NETWORK error type becomes NoNetwork. Every other
                        // provisioning error type becomes GeneralError.
                        Observable.error<Unit>(DowngradeSubscriptionException.NoNetwork())
                    } else {
                        Observable.error<Unit>(DowngradeSubscriptionException.GeneralError())
                    }
                    else -> Observable.error<Unit>(DowngradeSubscriptionException.GeneralError())
                }
            }
    }

}
