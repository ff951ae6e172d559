package com.att.mobilesecurity.ui.onboarding.upgrade

import app.billing.LoadingToggle
import app.billing.PairCreator
import app.billing.PlanSelector
import app.billing.SubscriptionCheckFunction
import app.billing.UpgradeFlowStarter
import app.dashboard3.DispatchAction
import app.eligibility.ServiceEligibility
import app.vpn.FunctionDispatcher
import billing2.BillingRepository
import dailycheckin.Function2Adapter
import premium.provisioning.PlanType
import kotlin.jvm.functions.Function1
import rx.Observable
import rx.internal.operators.b0_2
import rx.Single

/**
 * Maps a nullable eligibility result to the observable for the next upgrade step. The branches are
 * tested in order, and the first match wins.
 */
internal class UpgradeEligibilityFunction(private val presenter: AccountUpgradeManager) :
    Function1<ServiceEligibility?, Observable<*>> {
    override fun invoke(serviceEligibility: ServiceEligibility?): Observable<*> {
        val skuName = presenter.serviceEligibilityUtil.getSkuName(serviceEligibility)
        return when {
            // A zero-rated group or one-app eligibility updates the service account directly. It
            // is tested before the ineligible check, so it applies even when isEligible is false.
            serviceEligibility != null && (presenter.isZeroRatedEligibleGroup.invoke() || presenter.oneAppEligibilityHelper.isEligible(serviceEligibility)) -> presenter.updateServiceAccount(false).toObservable()
            presenter.serviceEligibilityUtil.isEligibleForPlan(serviceEligibility, PlanType.PREMIUM) -> {
                presenter.selfHealingHandler.handle(serviceEligibility).h(FunctionDispatcher(14, SelfHealingResultMapper(presenter))).toObservable()
            }
            // Only reached when the result is not eligible for the PREMIUM plan. A non-null result
            // that is not eligible fails with UnauthorizedUpgrade.
            serviceEligibility != null && !serviceEligibility.isEligible -> {
                Observable.error(UpgradeAccountException.UnauthorizedUpgrade())
            }
            presenter.serviceEligibilityUtil.isPremium(serviceEligibility) -> {
                presenter.updateServiceAccount(false).toObservable()
            }
            else -> {
                presenter.logger.info("Prov-Customer Upgrading GB serviceEligibility: $serviceEligibility, billingMethodName: $skuName")
                // Plan prices and the ATT_SMARTNETWORK payment plan are paired before the upgrade
                // flow starts.
                Observable.unsafeCreate(
                    b0_2(
                        Observable.zip(
                            presenter.planPriceHandler.observePlanPrices(),
                            presenter.attPaymentPlanRetriever.retrieve(BillingRepository.BillingType.ATT_SMARTNETWORK)
                                .map(app.provisioning3.FunctionDispatcher(5, PlanSelector)),
                            Function2Adapter(PairCreator, 5)
                        ).flatMap(app.provisioning3.FunctionDispatcher(4, UpgradeFlowStarter(presenter))).doOnNext(DispatchAction(26, LoadingToggle(presenter))),
                        FunctionDispatcher(13, SubscriptionCheckFunction(presenter))
                    )
                )
            }
        }
    }
}
