/*
 * Handles the Set up now button on the what's-new carousel. It builds a navigation-click event for
 * the item at the given index and name and tracks it. It then navigates to the quick survey
 * destination.
 */
package app.navigation

import compose.whatsnew.WhatsNewViewModel
import app.account.AppScreen
import app.analytics.events.NavigationClickEventData
import app.account.UiElementType
import app.analytics5.CarouselAnalytics
import app.navigation2.Destination

class SetupButtonClickReference(private val receiver: WhatsNewViewModel) : Function2<Int, String, Unit> {
    override fun invoke(index: Int, name: String): Unit {
        val analytics = receiver.existingUserMigrationEvent
        val screenName = AppScreen.WHATS_NEW.value
        val objectType = UiElementType.BUTTON.type
        val elementText = "Set up now"
        val linkDestination = "setup survey screen"
        // The carousel position and item name become the event's metadata.
        val metaData = CarouselAnalytics.buildEventParams(index, name)


        val obj = NavigationClickEventData(
            screenName = screenName,
            appArea = "null",
            objectType = objectType,
            elementText = elementText,
            linkDestination = linkDestination,
            metaData = metaData
        ).toEventMap()

        analytics.source.track(obj, false)
        // Runs after tracking, so the click is recorded before the destination changes.
        receiver.appNavigator.navigate(Destination.QuickSurvey(), false)
    }
}
