/*
 * Reports a view of the finish-setup card in the home carousel on the dashboard. The built map is
 * sent under the "Card" view name through the screen tracker.
 */
package app.dashboard.cardactions

import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.analytics.events3.ScreenViewEventData
import com.att.mobilesecurity.ui.dashboard.pagercards.GetStartedOrExploreNewCardViewModel

/**
 * Analytics "enhance protection card screen viewed" event.
 */
internal class SendEnhanceProtectionCardScreenEventReference(
    private val receiver: GetStartedOrExploreNewCardViewModel
) : Function0<Unit> by {
        val tracker = receiver.screenEventTracker
        val screen = AppScreen.DASHBOARD.value
        val type = UiElementType.CARD.type
        val flowStep = FlowStep.HOME_DASHBOARD.value
        /**
         * Screen, flow step and type are passed by position, in a different order from the local
         * declarations above. Card name and location are passed by name.
         */
        val map = ScreenViewEventData(
            screen,
            flowStep,
            type,
            cardName = "enhance your protection - finish setup",
            cardLocation = "home carousel"
        ).toMap()
        tracker.screenAnalytics.trackScreenView("Card", map, false)
    }
