/*
 * Turns the outcome of an in-app purchase into a Boolean on isInAppBillingSuccessSubject, and true
 * is emitted only for an activation status of SUCCESS_PREMIUM or PREMIUM_TIMEOUT. processPurchase
 * hands the purchase to the PurchaseProcessor, and the code it returns reaches
 * verifyPurchaseResponse. For OK, that method runs PurchaseStatusCall and then followPremiumState,
 * and the resulting RedemptionResult lands in onSuccess. Failure codes, errors and unexpected
 * statuses emit false, and some of them also call showProgress on the router. Each chain
 * subscribes on mainScheduler and observes on ioScheduler, both inherited fields.
 */
package app.billing

import account2.AccountSettingsProvider
import account2.AccountSettingsValue
import account2.Refreshable
import android.app.Activity
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.analytics.AnalyticsListener
import app.analytics.events3.PlanPurchaseScreenViewEvent
import app.analytics.events3.ScreenViewEventData
import app.sytara.error.AuthListener
import app.premium3.RedemptionResult
import app.premium3.RedemptionResult.RedemptionStatus
import billing.InAppBillingManagerWrapper
import billing.BillingResponseCode
import billing.PurchaseResultHandler
import billing.PurchaseStatusCall
import analytics.events.InAppPurchaseEvents
import com.android.billingclient.api.Purchase
import com.peltara.shaded.slf4j.Logger
import rx.Observable
import rx.Scheduler
import subjects.AuthDataSubject

/**
 * The scheduler, billing manager, account, analytics, refresh and context arguments go straight to
 * PurchaseResultHandler. PurchaseErrorAction reads the public router, logger, KPI events and
 * success subject directly.
 */
class ProvisioningPresenter(
        private val mivaLorInAppBillingResponseHandler: PurchaseProcessor,
        val mivaLorPremiumUpsellRouter: ProgressView, val planPurchaseScreenViewEvent: PlanPurchaseScreenViewEvent,
        val kpiEventInAppSubscription: InAppPurchaseEvents,
        mainThreadScheduler: Scheduler,
        computationScheduler: Scheduler,
        val logger: Logger,
        inAppBillingManagerWrapper: InAppBillingManagerWrapper,
        account: AccountSettingsProvider,
        analytics: AnalyticsListener,
        featuresUpdateScheduler: Refreshable,
        context: Activity,
        private val sytaraErrorEventHandler: AuthListener,
        val isInAppBillingSuccessSubject: AuthDataSubject<Boolean>) : PurchaseResultHandler(mainThreadScheduler, computationScheduler, inAppBillingManagerWrapper, account, analytics, featuresUpdateScheduler, context) {

    override fun onSuccess(redemptionResult: RedemptionResult?) {
        logger.info("Prov-GIAB onNewActivationStatus: " + redemptionResult?.status)
        // SUCCESS_PREMIUM and PREMIUM_TIMEOUT are handled alike. WAITING_FOR_PREMIUM only records
        // a screen view and emits nothing, so subscribers get no value on that path.
        when (redemptionResult!!.status){
            RedemptionStatus.SUCCESS_PREMIUM, RedemptionStatus.PREMIUM_TIMEOUT -> {
                // The account is marked as having started its premium activation.
                val settings = AccountSettingsValue.toBuilder(accountSettings.settings)
                // The settings are copied into a builder, the flag is set, and the rebuilt value
                // is stored, all before true is emitted on the subject.
                settings.hasStartedActivatingPremium = true
                accountSettings.setSettings(settings.build())
                isInAppBillingSuccessSubject.onNext(true)
            }
            RedemptionStatus.WAITING_FOR_PREMIUM -> {
                // The processing screen view is reported with the screen, the upsell flow step and
                // the screen element type, packed into a map by ScreenViewEventData.
                val screen = AppScreen.POST_PURCHASE_ENTITLEMENT_PROVISIONING_PROCESSING.value
                val elementType = UiElementType.SCREEN.type
                val flowStep = FlowStep.UPSELL.value
                val attributes = ScreenViewEventData(screen, flowStep, elementType).toMap()
                planPurchaseScreenViewEvent.analytics.trackEventWithOptions("Upsell Screen", attributes, false)
            }
            else -> {
                    // Any other status is logged as an error and reported as false.
                    logger.error("Prov-GIAB In-app Received Unexpected Activation Status code : "
                            + redemptionResult.status)
        isInAppBillingSuccessSubject.onNext(false)
        }
        }
    }

    /**
     * Receives the code returned by the PurchaseProcessor in processPurchase and picks the
     * outcome; only OK can still lead to true.
     */
    fun verifyPurchaseResponse( responseCode: BillingResponseCode) {
        logger.info("Prov-GIAB PurchaseVerified response: $responseCode")

        when (responseCode) {
            // These failure codes report false without touching the router.
            BillingResponseCode.USER_CANCELED, BillingResponseCode.SERVICE_UNAVAILABLE, BillingResponseCode.BILLING_UNAVAILABLE,
            BillingResponseCode.ITEM_UNAVAILABLE, BillingResponseCode.DEVELOPER_ERROR, BillingResponseCode.ITEM_NOT_OWNED,
            BillingResponseCode.NETWORK_ERROR, BillingResponseCode.ERROR -> {
                inAppBillingSuccessSubjectFalse()
            }
            // defer runs PurchaseStatusCall only when the chain is subscribed. The value from
            // followPremiumState ends in onSuccess, and any error in the chain ends in onError.
            BillingResponseCode.OK -> {
                // Verify if purchase is successful: the status of a verified purchase, then the
                // account until it turns premium.
                Observable.defer(PurchaseStatusCall(this, responseCode))
                        .flatMap({ followPremiumState(it) })
                        .subscribeOn(mainScheduler)
                        .observeOn(ioScheduler)
                        .subscribe({ onSuccess(it) }, { onError(it) })
            }
            // An already owned item calls showProgress on the router and still reports false.
            BillingResponseCode.ITEM_ALREADY_OWNED -> {
                // Show upsell screen
                mivaLorPremiumUpsellRouter.showProgress()
                isInAppBillingSuccessSubject.onNext(false)
            }
            else -> {
                isInAppBillingSuccessSubject.onNext(false)
            }
        }
    }

    private fun inAppBillingSuccessSubjectFalse() {
        isInAppBillingSuccessSubject.onNext(false)
    }

    /**
     * mPaymentPlan may be null. The result goes back through verifyPurchaseResponse; an error
     * reports false.
     */
    fun processPurchase(purchase: Purchase, responseCode: BillingResponseCode) {
        // mPaymentPlan is an inherited field passed through unchanged. A code emitted by the
        // processor goes to verifyPurchaseResponse, and an error goes to onVerificationError.
        mivaLorInAppBillingResponseHandler.processPurchase(purchase, mPaymentPlan, responseCode)
                .subscribeOn(mainScheduler)
                .observeOn(ioScheduler)
                .subscribe({ verifyPurchaseResponse(it) }, { onVerificationError(it) })
    }

    /**
     * An unexpected error while a purchase is verified reports false.
     */
    private fun onVerificationError(throwable: Throwable) {
        // Unlike onError, this path logs the throwable and does not call showProgress.
        logger.error("Prov-GIAB In-app unexpected purchase verification error occurred", throwable)
        isInAppBillingSuccessSubject.onNext(false)
    }

    /**
     * Errors from the status and premium-state chain call showProgress and report false without
     * logging.
     */
    override fun onError(throwable: Throwable) {
        mivaLorPremiumUpsellRouter.showProgress()
        isInAppBillingSuccessSubject.onNext(false)
    }
}
