/*
 * Handles a carousel "Learn more" tap: it sends a navigation-click analytics event for the What's
 * New screen, navigates to Destination.PlainScreenThirty, then runs onComplete.
 */
package app.navigation

import app.account.AppScreen
import app.account.UiElementType
import app.analytics.events.NavigationClickEventData
import app.analytics5.CarouselAnalytics
import app.navigation2.Destination
import compose.whatsnew.WhatsNewViewModel

class PageViewTrackingAction(
    private val viewModel: WhatsNewViewModel,
    private val onComplete: () -> Unit
) : Function2<Int, String, Unit> {
    override fun invoke(p1: Int, p2: String) {
        val event = viewModel.existingUserMigrationEvent
        val screen = AppScreen.WHATS_NEW.value
        val type = UiElementType.BUTTON.type
        // The carousel position p1 and text p2 become the event's metadata map through
        // CarouselAnalytics.buildEventParams.
        val map = CarouselAnalytics.buildEventParams(p1, p2)
        // The other fields are fixed strings, including the literal "null" as appArea.
        event.source.trackNavigationClick(NavigationClickEventData(
            screenName = screen,
            appArea = "null",
            objectType = type,
            elementText = "Learn more",
            linkDestination = "screen name, url, etc",
            metaData = map
        ).toEventMap(), false)
        viewModel.appNavigator.navigate(Destination.PlainScreenThirty.instance, false)
        // onComplete runs only after navigate has returned.
        onComplete()
    }
}
