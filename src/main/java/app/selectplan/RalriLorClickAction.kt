/*
 * Handles the compare-features tap by tracking a navigation click analytics event and then sending
 * a navigation event that carries the current basic and premium charges from the UI state.
 */
package app.selectplan

import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.analytics.events.NavigationClickEventData

class RalriLorClickAction(val receiver: SelectPlanViewModel) : () -> Unit {

    override fun invoke() {
        receiver.run {
            val eventData = NavigationClickEventData(
                AppScreen.PLAN_SELECTION.value,
                FlowStep.UPSELL.value,
                UiElementType.TEXT.type,
                "Compare features",
                "compare plans screen",
            ).toMap()
            provisionNavigationClickEvent.analyticsTracker.trackEvent(eventData, false)
            // Charges are read at tap time, so they are still the initial empty strings if no
            // charges emission has arrived yet.
            sendEvent(
                PlanSelectionEvent.NavigateToRalriLor(
                    uiState.value.planCharges.basicPlanCharge,
                    uiState.value.planCharges.premiumPlanCharge
                )
            )
        }
    }
}
