/*
 * Sends dashboard analytics events through the injected AnalyticsHelper. Both methods fix the
 * screen to the dashboard and the area to the home-dashboard step. They build the event fields
 * from data objects, turn those into a map and pass the map to the helper. The config field is
 * never read here.
 */
package app.analytics3

import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.analytics.events.NavigationClickEventData
import app.analytics.events3.AnalyticsConfig
import app.analytics.events3.ScreenViewEventData
import app.analytics8.AnalyticsHelper

class AnalyticsTracker(
    private val client: AnalyticsHelper,
    private val config: AnalyticsConfig
) {

    /**
     * Reports a navigation click. objectType defaults to the card type, and elementText defaults
     * to the literal text "null".
     */
    fun sendEvent(
        linkDestination: String,
        imageId: String? = null,
        elementText: String = "null",
        objectType: String = UiElementType.CARD.type
    ) {
        val eventData = NavigationClickEventData(
            screenName = AppScreen.DASHBOARD.value,
            appArea = FlowStep.HOME_DASHBOARD.value,
            objectType = objectType,
            elementText = elementText,
            linkDestination = linkDestination,
            imageId = imageId
        ).toEventMap()

        client.trackNavigationClick(eventData, false)
    }

    /**
     * Reports a card as a screen-view event under the fixed event name "Card", using the given
     * element name and location.
     */
    fun trackCard(elementName: String, elementLocation: String) {
        val eventData = ScreenViewEventData(
            screenName = AppScreen.DASHBOARD.value,
            appArea = FlowStep.HOME_DASHBOARD.value,
            objectType = UiElementType.CARD.type,
            elementName = elementName,
            elementLocation = elementLocation
        ).toMap()

        client.trackEventWithOptions("Card", eventData, false)
    }

}
