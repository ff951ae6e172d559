/*
 * Tracks a screen view for the what's-new carousel item at the given index and name, building a
 * screen-type event whose metadata comes from CarouselAnalytics.
 */
package app.navigation

import compose.whatsnew.WhatsNewViewModel
import app.analytics.events3.ScreenViewEventData
import app.account.AppScreen
import app.account.UiElementType
import app.analytics5.CarouselAnalytics

class WhatsScreenLoadedReference(private val receiver: WhatsNewViewModel) : Function2<Int, String, Unit> {
    override fun invoke(index: Int, name: String): Unit {
        val analytics = receiver.existingUserMigrationEvent
        val screenName = AppScreen.WHATS_NEW.value
        val objectType = UiElementType.SCREEN.type
        val metaData = CarouselAnalytics.buildEventParams(index, name)

        val obj = ScreenViewEventData(
            screenName = screenName,
            appArea = "null",
            objectType = objectType,
            metaData = metaData
        ).toMap()

        // Sent under the Screen event name with false as the option flag, unlike the click
        // handler, which calls track directly.
        analytics.source.trackEventWithOptions("Screen", obj, false)
    }

}
