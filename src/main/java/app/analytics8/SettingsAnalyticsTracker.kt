/*
 * Reports settings-area analytics for external links, navigation buttons, generic element
 * interactions and screen views. Each method builds the matching event-data object with app area
 * FlowStep.SETTINGS.value, converts it to a map and passes it to one AnalyticsHelper method with
 * withoutDefaults = false. Screen name defaults to AppScreen.APP_SETTINGS.value in every method
 * except trackSettingsScreen, which requires it. No state is held.
 */
package app.analytics8

import analytics.click.ExternalClickEventData
import analytics.views.ViewsClickEventData
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.analytics.events.NavigationClickEventData
import app.analytics.events3.ScreenViewEventData

class SettingsAnalyticsTracker (private val tracker: AnalyticsHelper) {

    fun trackSettingsLink(
        screenName: String = AppScreen.APP_SETTINGS.value,
        elementText: String,
        objectType: String = UiElementType.TEXT.type,
        linkDestination: String,
        sectionCategory: String? = null
    ) {
        // Links go through ExternalClickEventData and trackExternalLink, while buttons use
        // NavigationClickEventData and trackNavigationClick. elementText is required here, so no
        // "null" substitution happens.
        val runData = ExternalClickEventData(
            screenName = screenName,
            appArea = FlowStep.SETTINGS.value,
            objectType = objectType,
            elementText = elementText,
            elementLocation = sectionCategory,
            linkDestination = linkDestination
        ).toAnalyticsMap()
        tracker.trackExternalLink(properties = runData, withoutDefaults = false)
    }

    fun trackSettingsButton(
        screenName: String = AppScreen.APP_SETTINGS.value,
        elementText: String?,
        objectType: String = UiElementType.BUTTON.type,
        linkDestination: String?,
        sectionCategory: String? = null
    ) {
        // A null elementText becomes the literal string "null"; linkDestination is passed on as
        // given and may stay null.
        val runData = NavigationClickEventData(
            screenName = screenName,
            appArea = FlowStep.SETTINGS.value,
            objectType = objectType,
            elementText = elementText ?: "null",
            linkDestination = linkDestination,
            elementLocation = sectionCategory
        ).toEventMap()
        tracker.trackNavigationClick(properties = runData, withoutDefaults = false)
    }

    fun trackSettingsElement(
        screenName: String = AppScreen.APP_SETTINGS.value,
        objectType: String,
        elementText: String = "null",
        sectionCategory: String? = null,
        linkDestination: String? = null,
        previousState: String? = null,
        newState: String? = null,
        additionalAttributes: HashMap<String, String>? = null,
        interaction: String? = "null"
    ) {
        // previousState and newState are forwarded as given. interaction defaults to the string
        // "null", though its type still accepts an explicit null.
        val runData = ViewsClickEventData(
            screenName = screenName,
            appArea = FlowStep.SETTINGS.value,
            objectType = objectType,
            elementText = elementText,
            elementLocation = sectionCategory,
            previousState = previousState,
            newState = newState,
            additionalAttributes = additionalAttributes,
            interaction = interaction
        ).toMap()
        tracker.trackUiInteraction(properties = runData, withoutDefaults = false)
    }

    fun trackSettingsScreen(screenName: String, additionalAttributes: Map<String, String>?) {
        val runData = ScreenViewEventData(
            screenName = screenName,
            appArea = FlowStep.SETTINGS.value,
            objectType = UiElementType.SCREEN.type,
            additionalAttributes = additionalAttributes
        ).toMap()
        // The event name here is the plain "Screen", whereas the device tracker uses "Device
        // Screen".
        tracker.trackEventWithOptions(name = "Screen", properties = runData, withoutDefaults = false)
    }
}
