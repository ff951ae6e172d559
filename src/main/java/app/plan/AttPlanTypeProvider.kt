/*
 * Derives the carrier plan from the account's paid status and the SIM qualifier feature group.
 * observePlan combines the mapped account settings stream with a one-item stream holding the
 * feature group's state, and PlanTypeCombiner picks one of four plans. isPremium reports only the
 * feature group's state, not payment.
 */
package app.plan

import account2.AccountSettingsProvider
import features.FeatureGroup
import rx.Observable
import rx.internal.util.ScalarSynchronousObservable

class AttPlanTypeProvider(
    private val attSimQualifierGroup: FeatureGroup,
    private val account: AccountSettingsProvider
) : PlanRepository {

    override fun isPremium() = attSimQualifierGroup.isEnabled()

    /**
     * The feature group's state is read once when observePlan is called, so later changes reach a
     * plan only through a new call; each new account settings emission yields a new plan.
     */
    override fun observePlan(): Observable<CarrierPlan> = Observable.combineLatest(
        account
            .observeSettings()
            .map(AccountToStateMapper),
        ScalarSynchronousObservable.create(attSimQualifierGroup.isEnabled()),
        PlanTypeCombiner
    )

    private object PlanTypeCombiner : (Boolean, Boolean) -> CarrierPlan {
        // isPremium here is the paid flag and premiumAth the feature flag: paid with the feature
        // off gives CA_PREMIUM, while unpaid with the feature on gives ATT_BASIC.
        override fun invoke(isPremium: Boolean, premiumAth: Boolean) = when {
            isPremium && premiumAth -> CarrierPlan.ATT_PREMIUM
            isPremium && !premiumAth -> CarrierPlan.CA_PREMIUM
            !isPremium && premiumAth -> CarrierPlan.ATT_BASIC
            else -> CarrierPlan.CA_BASIC
        }
    }
}
