/*
 * Starts the in-app purchase for a charges/entry pair and answers with the presenter's success
 * stream. It stores two subscriptions on the presenter. purchaseSubscription listens to a new
 * subject installed as the listener's purchaseEmitter and is handled by PurchaseResultCallback.
 * launchSubscription waits for billing to be ready, runs BillingPurchaseFlow and reports through
 * LaunchCallbackResponse. Each callback clears its own field, and failures on either path go to
 * purchaseFailed, which pushes false to isInAppBillingSuccessSubject.
 */
package app.billing

import android.util.Pair
import app.events3.PlanCharges
import billing.BillingPurchaseFlow
import billing.PurchaseResult
import billing2.BillingHistoryEntry
import com.att.mobilesecurity.ui.onboarding.upgrade.AccountUpgradeManager
import com.peltara.plugin.billing.android.giab.InAppBillingException
import com.peltara.plugin.billing.cashier.CashierClientRestException
import rx.Observable
import rx.subjects.BehaviorSubject

/** Subscribes to the purchase results, then launches the billing flow for the selected plan. */
class UpgradeFlowStarter(
    val upgradeView: AccountUpgradeManager
) : (Pair<PlanCharges, BillingHistoryEntry?>) -> Observable<Boolean> {
    override fun invoke(
        input: Pair<PlanCharges, BillingHistoryEntry?>
    ): Observable<Boolean> {

        val pair = input
        val presenter = upgradeView.mivaLorInAppBillingPlanRequestHandler

        val second = pair.second
        // The chosen entry is also stored on the presenter as mPaymentPlan, even when it is null.
        presenter.mPaymentPlan = second
        var planId = if (second != null) second.planId else null
        // Without an entry or a planId, the default id is used; for example, a pair of (charges,
        // null) launches "mobile_security_monthly_plus_att".
        if (planId == null) {
            planId = "mobile_security_monthly_plus_att"
        }
        val premiumCharges = pair.first.premiumPlanCharge
        val listener = presenter.inAppBillingManager.listener
        // A new BehaviorSubject per launch replaces the listener's emitter, so this purchase's
        // results reach this subscription. It also keeps the latest result for a subscriber that
        // arrives after the result is emitted.
        val subject = BehaviorSubject.create<PurchaseResult>()
        listener.purchaseEmitter = subject
        val subscribeScheduler = presenter.mainScheduler
        val observeScheduler = presenter.ioScheduler
        // Subscription runs on the presenter's mainScheduler and results are observed on its
        // ioScheduler; the launch chain below uses the same pair.
        var observable: Observable<PurchaseResult> = subject.subscribeOn(subscribeScheduler)
        observable = observable.observeOn(observeScheduler).doOnSubscribe { presenter.logger.info("Prov-GIAB Started") }
        val observable2 = observable.doOnUnsubscribe { presenter.logger.info("Prov-GIAB Completed") }
        val callback = PurchaseResultCallback(presenter, planId, premiumCharges)
        // The result subscription is made before the flow is launched, so an early result is not
        // missed; planId and premiumCharges are captured for the KPI logs.
        presenter.purchaseSubscription = observable2.subscribe(
            { callback(it) },
            { purchaseFailed(presenter, it, planId, premiumCharges) }
        )
        val launchFlow = true
        // checkBillingReady must emit before BillingPurchaseFlow launches the store flow for
        // planId with the presenter's activity; each Int it then emits goes to
        // LaunchCallbackResponse.
        val observable3 = listener.checkBillingReady().flatMap(
            BillingPurchaseFlow(presenter.inAppBillingManager, planId, presenter.activity, launchFlow)
        ).subscribeOn(
            subscribeScheduler
        ).observeOn(
            observeScheduler
        )
        val launch = LaunchCallbackResponse(presenter, premiumCharges)
        presenter.launchSubscription = observable3.subscribe(
            { launch(it) },
            { purchaseFailed(presenter, it, planId, premiumCharges) }
        )
        // The purchase outcome arrives later, on the presenter's success subject.
        return presenter.isInAppBillingSuccessSubject
    }

    /**
     * A purchase or launch that fails: a cashier failure is reported as an error event, any other
     * failure that is not the store's shows progress; false is reported, the purchase
     * subscription is released and the failure is logged as a KPI.
     */
    private fun purchaseFailed(presenter: ProvisioningPresenter, throwable: Throwable, skuAmount: String, premiumCharge: String) {
        presenter.logger.warn("Prov-GIAB Error getting in-app purchase response", throwable)
        if (throwable is CashierClientRestException) {
            presenter.mivaLorPremiumUpsellRouter.hideProgress()
        } else if (throwable !is InAppBillingException) {
            presenter.mivaLorPremiumUpsellRouter.showProgress()
        }
        // False reaches the same stream that invoke returned, which is how the caller learns of
        // the failure.
        presenter.isInAppBillingSuccessSubject.onNext(false)
        presenter.purchaseSubscription?.unsubscribe()
        presenter.purchaseSubscription = null
        // The KPI uses code 404 and the throwable's message, or "Payment Failure" when the message
        // is null; skuAmount holds the plan id.
        presenter.kpiEventInAppSubscription.logInAppPurchase(404, throwable.message ?: "Payment Failure", skuAmount, premiumCharge)
    }
}
