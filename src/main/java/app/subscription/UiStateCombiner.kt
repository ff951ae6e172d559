/*
 * Maps one set of latest values from the view model's combined streams to a screen state: the paid
 * flag plus the CRU and zero-rated flags pick the plan label, and the SIM qualifier flag read from
 * the view model decides whether removal is offered. It is reached through Function4Adapter, so
 * its arguments arrive as the stream values in order.
 */
package app.subscription

import account2.AccountSettings
import app.events3.PlanCharges
import alerts.ResolvableText
import com.att.mobilesecurity.R

/**
 * Combines account settings, zero-rated and CRU status and plan charges into a single UI state.
 */
class UiStateCombiner(private val viewModel: SubscriptionViewModel) :
    Function4<AccountSettings, Boolean, Boolean, PlanCharges, SubscriptionScreenUiState> {
    override fun invoke(
        accountSettings: AccountSettings,
        isZeroRated: Boolean,
        isCru: Boolean,
        planCharges: PlanCharges
    ): SubscriptionScreenUiState {
        // Unpaid wins over every other flag; for example an unpaid account with isCru = true still
        // gets the free label with the basic charge. Among paid plans, CRU is checked before
        // zero-rated.
        val planLabel = when {
            !accountSettings.isPaid() -> ResolvableText.Formatted(
                R.string.subscription_screen_free_plan_label,
                planCharges.basicPlanCharge
            )
            isCru -> ResolvableText.Formatted(R.string.subscription_screen_advanced_cru_plan_label)
            isZeroRated -> ResolvableText.Formatted(R.string.subscription_screen_advanced_zero_rated_plan_label)
            else -> ResolvableText.Formatted(
                R.string.subscription_screen_advanced_plan_label,
                planCharges.premiumPlanCharge
            )
        }

        return SubscriptionScreenUiState(
            isPremium = accountSettings.isPaid(),
            isZeroRated = isZeroRated,
            isCru = isCru,
            showRemoveService = !accountSettings.isPaid() && !isCru && viewModel.attSimQualifierGroup.isEnabled(),
            planLabel = planLabel,
            premiumPlanCharge = planCharges.premiumPlanCharge
        )
    }
}
