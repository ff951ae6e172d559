/*
 * Handles a tap on the explore-what's-new card. When state.isCross is set, it logs a view click
 * for removing the card and calls onDismiss. Otherwise it logs a navigation click toward the
 * what's-new screen and calls onExplore.
 */
package app.dashboard.cardactions

import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import analyticsfields.UserAction
import app.analytics5.CarouselAnalytics
import app.analytics.events.NavigationClickEventData
import analytics.views.ViewsClickEventData

class ExploreNewCardClickAction(
    private val state: GetStartedUiState,
    private val analytics: CarouselAnalytics,
    private val onDismiss: () -> Unit,
    private val onExplore: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (state.isCross){
            // Positional arguments; the fourth is the literal text "null", sent as a string rather
            // than an absent value.
            analytics.delegate.trackViewClick(
                ViewsClickEventData(
                    AppScreen.HOME_DASHBOARD.value,
                    FlowStep.HOME_DASHBOARD.value,
                    UiElementType.CLOSE_X.type,
                    "null",
                    UserAction.REMOVE_CARD.value,
                    "explore what's new card",
                ).toMap(),
                false
            )
            // Tracking runs before the callback in both branches, so the event is sent even if the
            // callback removes the card.
            onDismiss()
        }else{
            analytics.delegate.trackNavigationClick(
                NavigationClickEventData(
                    screenId = AppScreen.HOME_DASHBOARD.value,
                    flowStep = FlowStep.HOME_DASHBOARD.value ,
                    elementType = UiElementType.CARD.type,
                    elementLabel = "Explore what's new with MivaLor",
                    elementDestination = "what's new screen",
                    elementLocation = "explore what's new card",
                ).toEventMap(),
                false
            )
            onExplore()
        }
    }
}
