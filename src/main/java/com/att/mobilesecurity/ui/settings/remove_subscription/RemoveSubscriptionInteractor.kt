/*
 * Runs subscription removal as one Observable<Unit>. It reads the first provisioning state and
 * fails with ProvisionPending if that state counts as pending. Otherwise each SKU from the account
 * repository goes to RemoveSkuRouter. Collaborators are public so the router and action classes
 * reach them through this owner. Failures are mapped so subscribers see only
 * RemoveSubscriptionException subclasses.
 */
package com.att.mobilesecurity.ui.settings.remove_subscription

import app.upgrade.action.UpgradeAction
import com.peltara.plugin.attcommon.provisioning.ServiceProvisioningRequestException
import com.peltara.plugin.entitlement.entitler.EntitlementRequestException
import com.peltara.shaded.slf4j.Logger
import config.DefaultFeaturesRepository
import entitlement.DefaultEntitlementStateListener
import app.entitlement4.EntitlementStateListener
import errors.ProvisioningErrorType
import events.DefaultSubjectTrigger
import events.SubjectTrigger
import app.features.FeaturesRepository
import features.FeatureGroup
import com.peltara.shaded.slf4j.LoggerFactory as AppLoggerFactory
import premium.provisioning.PremiumActivationService
import premium.provisioning.PremiumStateCallback
import premium.provisioning.PremiumStatusStore
import premium.provisioning.ProvisioningStateProvider
import removal.ProvisioningPendingPredicate
import subscription.removal.UnitEventSource
import rx.Observable
import sku.DefaultSkuRepository
import app.account3.SkuRepository

class RemoveSubscriptionInteractor(
    val serviceProvisioningManager: PremiumActivationService,
    val provisioningStateProvider: ProvisioningStateProvider,
    entitlementStore: DefaultEntitlementStateListener,
    val cashierAccountClient: UpgradeAction,
    accountClient: DefaultSkuRepository,
    eventTracker: DefaultFeaturesRepository,
    val userProvisioningRequestEventPublisher: PremiumStateCallback,
    val serviceEligibilityUtil: PremiumStatusStore,
    planGroup: DefaultSubjectTrigger,
    val voLTEIneligibleGroup: FeatureGroup
) : UnitEventSource {
    /**
     * These keep the injected concrete classes but expose them only through their interface types.
     */
    val entitlementStore: EntitlementStateListener = entitlementStore
    val accountClient: SkuRepository = accountClient
    /**
     * The router calls getSkuConfig on this property, so it must stay a FeaturesRepository.
     */
    val eventTracker: FeaturesRepository = eventTracker
    val planGroup: SubjectTrigger = planGroup

    /**
     * Unlike the downgrade interactor, this class creates its own logger instead of taking one in
     * its constructor.
     */
    val logger: Logger = AppLoggerFactory.getLogger(RemoveSubscriptionInteractor::class.java)
    /**
     * take(1) uses only the current provisioning state; later changes do not rerun removal.
     */
    override fun observe(): Observable<Unit> {
        return provisioningStateProvider.observe()
            .take(1)
            .map(ProvisioningPendingPredicate.INSTANCE)
            .flatMap { isPending ->
                if (isPending) {
                    Observable.error<Unit>(RemoveSubscriptionException.ProvisionPending())
                } else {
                    // The SKU stream is not limited, so each SKU it emits starts another routing.
                    accountClient.observeSku()
                        .flatMap(RemoveSkuRouter(this))
                }
            }
            // Translate failures into the matching removal exception
            .onErrorResumeNext { e ->
                when (e) {
                    is RemoveSubscriptionException -> Observable.error<Unit>(e)
                    is EntitlementRequestException -> Observable.error<Unit>(RemoveSubscriptionException.NoNetwork())
                    is ServiceProvisioningRequestException -> if (e.errorType == ProvisioningErrorType.NO_NETWORK) {
                        // Only the NO_NETWORK error type becomes NoNetwork. Other provisioning
                        // errors, and any unrecognised throwable, become GeneralError.
                        Observable.error<Unit>(RemoveSubscriptionException.NoNetwork())
                    } else {
                        Observable.error<Unit>(RemoveSubscriptionException.GeneralError())
                    }
                    else -> Observable.error<Unit>(RemoveSubscriptionException.GeneralError())
                }
            }
    }
}
