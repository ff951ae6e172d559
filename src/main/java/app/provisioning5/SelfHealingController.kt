/*
 * Starts, on execute(), a reactive chain that turns each emission of performSelfHealingSubject
 * into a self-healing attempt and publishes each result to selfHealingResultSubject. Each trigger
 * is logged with the account's activation, SKU and SIM-qualifier state, then filtered for
 * eligibility. Only triggers that pass call selfHealer.performSelfHealing(), through
 * flatMapSingle. Errors from the chain go to the ActionDispatcher2 error callback.
 */
package app.provisioning5

import account2.AccountSettingsProvider
import features.FeatureGroup
import app.identity.leadingcard.SubscriberAction
import app.init2.Callback
import com.peltara.shaded.slf4j.LoggerFactory
import subjects.AuthDataSubject
import app.rx.BehaviorSubject
import app.rx.dispatch.SwitchingFunc
import app.util.unboxOrFalse
import app.vpn.Func1Adapter
import app.analytics8.ActionDispatcher2
import com.peltara.shaded.slf4j.Logger
import insight.ConstantSwitchCallback
import rx.Scheduler

class SelfHealingController(
    private val account: AccountSettingsProvider,
    private val selfHealingHandler: SelfHealer,
    private val selfHealingResultSubject: BehaviorSubject<SelfHealingResult>,
    private val attSimQualifierGroup: FeatureGroup,
    private val performSelfHealingSubject: AuthDataSubject<Unit>,
    private val backgroundScheduler: Scheduler
) : Callback {
    val logger: Logger = LoggerFactory.getLogger(SelfHealingController::class.java)

    /**
     * Each call builds and subscribes a new chain, and the subscription is not kept. Under Rx
     * rules, an error from performSelfHealing ends the chain, so later triggers get no handling
     * from it.
     */
    override fun execute() {
        performSelfHealingSubject
            .doOnNext(SubscriberAction(22) { _ ->
                logger.info("Prov-SelfHeal performSelfHealingSubject triggered")
                // The settings are read again here for logging, separately from the reads in the
                // filter.
                logger.info("Prov-SelfHeal account activated: " +
                        "${account.getSettings().isActivated()}, sku: ${account.getSettings().getSku()}, attSim: ${attSimQualifierGroup.isEnabled()}")
            })
            // Only activated accounts on a qualifying SIM with one of the eligible SKUs pass.
            .filter(SwitchingFunc(17) {
                // A null activation flag counts as false through unboxOrFalse, so the trigger is
                // dropped.
                unboxOrFalse(account.getSettings().isActivated()) && attSimQualifierGroup.isEnabled() &&
                    account.getSettings().getSku().let {
                        // A null or empty SKU fails the check. The match ignores case, so
                        // "attsmartnetworkgooglepremium" passes.
                        it != null && it.isNotEmpty() &&
                                (it.equals("AttSmartnetworkLookoutBasic", ignoreCase = true) || it.equals("AttSmartnetworkGooglePremium", ignoreCase = true))
                    }
            })
            .flatMapSingle(Func1Adapter(11) { selfHealingHandler.performSelfHealing() })
            .subscribeOn(backgroundScheduler)
            .subscribe(ConstantSwitchCallback(19) { selfHealingResult ->
                    selfHealingResultSubject.onNext(selfHealingResult)
                }, ActionDispatcher2(this, 28))
    }
}
