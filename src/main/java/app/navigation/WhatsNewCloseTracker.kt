/*
 * Records a close-screen interaction on the What's New screen for the "OK" button. The current
 * carousel index and page title are attached as extra parameters. It then calls onDismiss.
 */
package app.navigation

import compose.whatsnew.WhatsNewViewModel
import app.analytics5.CarouselAnalytics
import analytics.views.ViewsClickEventData
import app.account.AppScreen
import app.account.UiElementType
import app.account.UserAction2

class WhatsNewCloseTracker(
    private val analytics: WhatsNewViewModel,
    private val onDismiss: () -> Unit
) : (Int, String) -> Unit {

    override fun invoke(screenIndex: Int, pageTitle: String) {
        // The event differs from the back tracker only in objectType BUTTON and elementText "OK".
        // appArea is still the literal string "null".
        analytics.existingUserMigrationEvent.source.trackUiInteraction(
            ViewsClickEventData(
                screenName = AppScreen.WHATS_NEW.value,
                objectType = UiElementType.BUTTON.type,
                elementText = "OK",
                interaction = UserAction2.CLOSE_SCREEN.value,
                additionalAttributes = CarouselAnalytics.buildEventParams(screenIndex, pageTitle),
                appArea = "null"
            ).toMap(),
            false
        )
        // Dismissal follows the tracking call, so the close event is recorded before the screen is
        // dismissed.
        onDismiss()
    }
}
