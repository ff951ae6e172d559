/*
 * Builds a click event for the close control of the finish-setup confirmation drawer on the home
 * dashboard and sends it through the click tracker.
 */
package app.dashboard.cardactions

import analytics.views.ViewsClickEventData
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.account.UserAction2
import com.att.mobilesecurity.ui.dashboard.pagercards.GetStartedOrExploreNewCardViewModel

/**
 * Analytics close click.
 */
internal class SendCloseBtnClickEventReference(
    private val receiver: GetStartedOrExploreNewCardViewModel
) : Function0<Unit> by {
        val tracker = receiver.clickEventTracker
        val flowStep = FlowStep.HOME_DASHBOARD.value
        val screen = AppScreen.DASHBOARD.value
        val type = UiElementType.CLOSE_X.type
        val action = UserAction2.CLOSE_DRAWER.value
        /**
         * The values are passed as screen, flow step, element type, the text "null" (a string, not
         * a null value), the close-drawer action and a fixed description.
         */
        val map = ViewsClickEventData(
            screen,
            flowStep,
            type,
            "null",
            action,
            "hide finish setup card confirmation prompt drawer"
        ).toEventMap()
        tracker.clickAnalytics.trackClick(map, false)
    }
