/*
 * Chooses the upgrade path for a possibly null ServiceEligibility and returns its Rx stream. The
 * when branches are tested in order and the first match wins: an eligible group or line updates
 * the service account, premium-plan eligibility runs self-healing, an ineligible record fails with
 * UnauthorizedUpgrade, a premium record updates the account, and anything else runs the billing
 * purchase flow.
 */
package com.att.mobilesecurity.ui.onboarding.upgrade

import app.billing.LoadingToggle
import app.billing.PairCreator
import app.billing.PlanSelector
import app.billing.SubscriptionCheckFunction
import app.billing.UpgradeFlowStarter
import app.eligibility.ServiceEligibility
import billing2.BillingRepository
import premium.provisioning.PlanType
import kotlin.jvm.functions.Function1
import rx.Observable

internal class UpgradeEligibilityFunction(private val presenter: AccountUpgradeManager) :
    Function1<ServiceEligibility?, Observable<*>> {
    override fun invoke(serviceEligibility: ServiceEligibility?): Observable<*> {
        val skuName = presenter.serviceEligibilityUtil.getSkuName(serviceEligibility)
        return when {
            // This branch comes before the isEligible check, so a non-null record with isEligible
            // false still updates the account when zeroRatedEligibleGroup is enabled.
            serviceEligibility != null && (presenter.zeroRatedEligibleGroup.isEnabled || presenter.oneAppEligibilityHelper.isLineEligible(serviceEligibility)) -> presenter.updateServiceAccount(false).toObservable()
            presenter.serviceEligibilityUtil.isEligibleForPlan(serviceEligibility, PlanType.PREMIUM) -> {
                // toSingle fails if self-healing completes without emitting; only its first result
                // is mapped.
                presenter.selfHealingHandler.healSubscriptionFlow(serviceEligibility).take(1).toSingle()
                    .flatMap { SelfHealingResultMapper(presenter)(it) }.toObservable()
            }
            serviceEligibility != null && !serviceEligibility.isEligible -> {
                Observable.error<Any>(UpgradeAccountException.UnauthorizedUpgrade())
            }
            presenter.serviceEligibilityUtil.isPremium(serviceEligibility) -> {
                presenter.updateServiceAccount(false).toObservable()
            }
            else -> {
                presenter.logger.info("Prov-Customer Upgrading GB serviceEligibility: $serviceEligibility, billingMethodName: $skuName")
                // zip emits only once both the price events and the plan status have produced a
                // value, pairing them in order.
                Observable.zip(
                    presenter.planPriceHandler.events(),
                    presenter.attPaymentPlanRetriever.requestStatus(BillingRepository.BillingType.ATT_SMARTNETWORK)
                        .map { PlanSelector(it) }
                ) { charges, plan -> PairCreator(charges, plan) }
                    .flatMap { UpgradeFlowStarter(presenter)(it) }
                    .doOnNext { LoadingToggle(presenter)(it) }
                    .flatMapSingle { SubscriptionCheckFunction(presenter)(it) }
            }
        }
    }
}
