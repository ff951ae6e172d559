/*
 * Handles the Learn more button on the finish-setup card: it logs a navigation click aimed at the
 * upgrade screen, then navigates to Destination.PlainScreenThirty.
 */
package app.dashboard.cardactions

import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.navigation2.Destination
import app.analytics.events.NavigationClickEventData

class LearnMoreUpgradeAction(private val fragment: GetStartedOrExploreNewCardFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.surveyNavigationClickEvent.delegate.trackNavigationClick(
            NavigationClickEventData(
                screenId = AppScreen.DASHBOARD.value,
                flowStep = FlowStep.HOME_DASHBOARD.value,
                elementType = UiElementType.BUTTON.type,
                elementLabel = "Learn more",
                elementDestination = "upgrade to advanced screen",
                elementLocation = "enhance your protection - finish setup card"
            ).toEventMap(), false
        )
        // Runs after tracking, so the click is recorded before the screen changes.
        fragment.viewModel.appNavigator.navigate(Destination.PlainScreenThirty, false)
    }
}
