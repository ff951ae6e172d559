/*
 * Turns UI activity on the identity-and-password flow into analytics calls on an
 * `AnalyticsHelper`. Each method fills an event-data object with the screen and element details
 * and converts it to a map. Every method hardcodes the app area `FlowStep.ID_AND_PASSWORD`. It
 * then routes the map to a drawer, modal, page-view, navigation-click or UI-interaction call. None
 * of these calls opts out of the common attributes.
 */
package app.analytics8

import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.analytics.events.NavigationClickEventData
import app.analytics.events3.ScreenViewEventData
import app.analytics4.ModalEventData
import app.animation.StyleHelpers
import analytics.views.ViewsClickEventData

/**
 * Keeps no state beyond the helper, so calls are independent and may come in any order.
 */
class ElementAnalyticsLogger(
    private val tracker: AnalyticsHelper,
) {

    /**
     * The request map is built with the drawer object type and `null` as the final argument, then
     * sent as a "Drawer" page view.
     */
    fun logDrawerClick(screenName: String, elementName: String) {
        val finalObjectType = UiElementType.DRAWER.type
        val properties = StyleHelpers.buildRequestMap(
            screenName,
            FlowStep.ID_AND_PASSWORD.value,
            finalObjectType,
            elementName,
            null,
        )
        tracker.trackDrawer(properties)
    }

    /**
     * Although named as a screen event, this is reported through `trackModal`, so it arrives as a
     * "Modal" page view.
     */
    fun logScreenEvent(screenName: String, elementName: String, metaData: Map<String, String>?) {
        val attributes = ModalEventData(
            screenName = screenName,
            appArea = FlowStep.ID_AND_PASSWORD.value,
            elementName = elementName,
            metaData = metaData,
        ).toAnalyticsMap()
        tracker.trackModal(attributes)
    }

    /**
     * Every screen view from this logger uses the same page name, so screens are told apart only
     * by the `screen_name` value inside `attributes`.
     */
    fun logScreenView(screenName: String, metaData: Map<String, String>?) {
        val finalObjectType = UiElementType.SCREEN.type
        val attributes = ScreenViewEventData(
            screenName = screenName,
            appArea = FlowStep.ID_AND_PASSWORD.value,
            objectType = finalObjectType,
            metaData = metaData,
        ).toMap()
        tracker.trackEventWithOptions(
            name = "Identity and Password Screen",
            properties = attributes,
            withoutDefaults = false
        )
    }

    /**
     * `elementText` defaults to the four-letter string "null", not a Kotlin null, so an omitted
     * text is still sent as a value.
     */
    fun logNavigationClick(
        screenName: String? = null,
        elementText: String = "null",
        objectType: String,
        linkDestination: String,
        elementLocation: String? = null,
        metaData: Map<String, String>? = null,
    ) {
        // An omitted or null `screenName` falls back to the identity-and-password screen value.
        val finalScreenName = screenName ?: AppScreen.IDENTITY_AND_PASSWORD.value

        val attributes = NavigationClickEventData(
            screenName = finalScreenName,
            appArea = FlowStep.ID_AND_PASSWORD.value,
            objectType = objectType,
            elementText = elementText,
            elementLocation = elementLocation,
            linkDestination = linkDestination,
            metaData = metaData,
        ).toEventMap()
        tracker.trackNavigationClick(
            properties = attributes,
            withoutDefaults = false,
        )
    }

    /**
     * `responseCode` and `elementText` default to the string "null"; the other optional fields
     * default to real nulls, which `ViewsClickEventData.toMap()` handles.
     */
    fun logUiInteraction(
        screenName: String,
        objectType: String,
        elementText: String = "null",
        elementLocation: String? = null,
        interaction: String? = null,
        previousState: String? = null,
        newState: String? = null,
        responseCode: String = "null",
        elementName: String? = null,
        metadata: Map<String, String>? = null,
    ) {
        val attributes = ViewsClickEventData(
            screenName = screenName,
            appArea = FlowStep.ID_AND_PASSWORD.value,
            objectType = objectType,
            elementText = elementText,
            elementLocation = elementLocation,
            interaction = interaction,
            previousState = previousState,
            newState = newState,
            responseCode = responseCode,
            elementName = elementName,
            metadata = metadata,
        ).toMap()

        // Passing `false` keeps the common attributes, so the event is sent as a USER_ACTION with
        // entity "UI Interaction".
        tracker.trackUiInteraction(attributes, false)
    }

    private companion object {
        val defaultParams: Map<String, String> = mapOf("breach_alert" to "false")
    }
}
