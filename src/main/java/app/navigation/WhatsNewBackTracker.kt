/*
 * Records a close-screen interaction on the What's New screen for the back chevron. The current
 * carousel index and page title are attached as extra parameters. It then calls onDismiss.
 */
package app.navigation

import compose.whatsnew.WhatsNewViewModel
import app.analytics5.CarouselAnalytics
import analytics.views.ViewsClickEventData
import app.account.AppScreen
import app.account.UiElementType
import app.account.UserAction2

class WhatsNewBackTracker(
    private val analytics: WhatsNewViewModel,
    private val onDismiss: () -> Unit
) : (Int, String) -> Unit {

    override fun invoke(screenIndex: Int, pageTitle: String) {
        // The event data is flattened with toMap() before it is tracked. elementText and appArea
        // are the literal string "null", not a null value.
        analytics.existingUserMigrationEvent.source.trackUiInteraction(
            ViewsClickEventData(
                screenName = AppScreen.WHATS_NEW.value,
                objectType = UiElementType.BACK_CHEVRON.type,
                elementText = "null",
                interaction = UserAction2.CLOSE_SCREEN.value,
                additionalAttributes = CarouselAnalytics.buildEventParams(screenIndex, pageTitle),
                appArea = "null"
            ).toMap(),
            false
        )
        // Dismissal runs only after the tracking call returns, so the event is recorded before the
        // screen closes.
        onDismiss()
    }

}
