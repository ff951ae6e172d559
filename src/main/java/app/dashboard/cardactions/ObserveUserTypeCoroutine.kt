/*
 * Turns the upgrade-state observable into a state flow and, for each emitted plan, passes a
 * matching PremiumState to applySurveyResult. Null plans, and any plan outside the four listed,
 * are ignored.
 */
package app.dashboard.cardactions

import app.flow2.ObservableUtils
import app.plan.CarrierPlan
import app.premium.PremiumState
import app.scan9.ComposeUtils
import com.att.mobilesecurity.ui.dashboard.pagercards.GetStartedOrExploreNewCardViewModel

/**
 * Coroutine body for GetStartedOrExploreNewCardViewModel.observeUserType().
 */
internal object ObserveUserTypeCoroutine {

    suspend fun run(model: GetStartedOrExploreNewCardViewModel) {
        // The observable is given the computation and main schedulers, then converted first to a
        // flow and then to a state flow.
        val stateFlow = ComposeUtils.asStateFlow(
            ObservableUtils.asFlow(
                model.upgradeState.observe()
                    .V(model.computationScheduler)
                    .I(model.mainScheduler)
            )
        )
        ComposeUtils.collect(stateFlow) { plan ->
            plan?.let {
                when (it) {
                    // Both plans in this branch pass NoState. CA_PREMIUM and CA_BASIC both pass
                    // Status2 and differ only in isSurveyResult, which is true and false
                    // respectively.
                    CarrierPlan.ATT_PREMIUM,
                    CarrierPlan.ATT_BASIC -> GetStartedOrExploreNewCardViewModel.applySurveyResult(
                        model,
                        PremiumState.NoState
                    )
                    CarrierPlan.CA_PREMIUM -> GetStartedOrExploreNewCardViewModel.applySurveyResult(
                        model,
                        PremiumState.Status2(isSurveyResult = true)
                    )
                    CarrierPlan.CA_BASIC -> GetStartedOrExploreNewCardViewModel.applySurveyResult(
                        model,
                        PremiumState.Status2(isSurveyResult = false)
                    )
                    else -> {}
                }
            }
        }
    }
}
