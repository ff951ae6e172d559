package app.billing

import android.util.Pair
import app.events3.PlanCharges
import app.dashboard3.SubscriptionCallbackDispatcher
import app.bootstrap.DispatchingAction
import app.identity.leadingcard.SubscriberAction
import app.profile2.DeferredAction
import app.state.CaseFunction
import app.threat.PurchaseResultHandler
import billing.BillingPurchaseFlow
import billing2.BillingHistoryEntry
import com.att.mobilesecurity.ui.onboarding.upgrade.AccountUpgradeManager
import rx.Observable
import subjects.BehaviorSubject

/** Subscribes to the purchase results, then launches the billing flow for the selected plan. */
class UpgradeFlowStarter(
    val upgradeView: AccountUpgradeManager
) : (Pair<PlanCharges, BillingHistoryEntry?>) -> Any? {
    override fun invoke(
        input: Pair<PlanCharges, BillingHistoryEntry?>
    ): Any? {

        val pair = input
        val presenter = upgradeView.mivaLorInAppBillingPlanRequestHandler

        val second = pair.second
        // selectedPlan is set even when the entry is null.
        presenter.selectedPlan = second
        var planId = if (second != null) second.planId else null
        // Without an entry or plan ID, this monthly plan ID is used for the purchase flow and the
        // analytics.
        if (planId == null) {
            planId = "mobile_security_monthly_plus_att"
        }
        val premiumCharges = pair.first.premiumPlanCharge
        val listener = presenter.inAppBillingManager.listener
        // Each call installs a new subject as the listener's purchaseEmitter. It is subscribed
        // before the launch chain is built.
        val subject = BehaviorSubject.create(null, false)
        listener.purchaseEmitter = subject
        val subscribeScheduler = presenter.subscribeScheduler
        val observeScheduler = presenter.observeScheduler
        var observable: Observable<*> = subject.subscribeOn(subscribeScheduler)
        observable = observable.observeOn(observeScheduler).doOnSubscribe(DispatchingAction(presenter, 8))
        val deferred = DeferredAction(presenter, 9)
        val observable2 = observable.doOnUnsubscribe(deferred)
        val callback = PurchaseResultCallback(presenter, planId, premiumCharges)
        // Stored so PurchaseResultCallback can unsubscribe and clear it after a result.
        presenter.purchaseSubscription = observable2.U(
            SubscriptionCallbackDispatcher(22, callback),
            CallLogAllStateProvider(presenter, planId, premiumCharges)
        )
        val launchFlow = true
         val observable3 = listener.connectionReady().z(
            BillingPurchaseFlow(presenter.inAppBillingManager, planId, presenter.purchaseContext, launchFlow)
        ).J(
            CaseFunction(14)
        ).V(
            subscribeScheduler
        ).I(
            observeScheduler
        )
        val launch = LaunchCallbackResponse(presenter, premiumCharges)
        // Stored so LaunchCallbackResponse can unsubscribe and clear it once the launch code
        // arrives.
        presenter.launchSubscription = observable3.U(
            SubscriberAction(23, launch),
            PurchaseResultHandler(presenter, planId, premiumCharges)
        )
        // Returns presenter.result as it is now. The purchase outcome arrives later through the
        // callbacks.
        return presenter.result
    }
}
