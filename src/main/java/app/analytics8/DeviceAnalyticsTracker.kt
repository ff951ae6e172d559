/*
 * Each method fills an event-data object or request map from its arguments, turns it into a map
 * and makes one AnalyticsHelper call, with each event kind going to its own tracker method.
 * Nothing is stored between calls, so they can come in any order.
 */
package app.analytics8

import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.analytics.events.NavigationClickEventData
import app.analytics.events3.ScreenViewEventData
import app.analytics4.ModalEventData
import analytics.views.ViewsClickEventData
import app.animation.StyleHelpers

/**
 * Builds DEVICE-section event maps. The app area is always FlowStep.DEVICE.value.
 */
class DeviceAnalyticsTracker (private val tracker: AnalyticsHelper) {

    fun trackDrawerElement(elementName: String, screenName: String = AppScreen.DEVICE.value, additionalAttributes: Map<String, String>? = null) {
        // Arguments are positional here, so their order (screen, area, element type, element name,
        // extra attributes) must match buildRequestMap's parameter order; the other methods use
        // named arguments instead.
        val runData = StyleHelpers.buildRequestMap(
            screenName,
            FlowStep.DEVICE.value,
            UiElementType.DRAWER.type,
            elementName,
            additionalAttributes
        )
        tracker.trackDrawer(runData)
    }

    fun trackModalShown(screenName: String, elementName: String?, additionalAttributes: Map<String, String>?) {
        val runData = ModalEventData(
            screenName = screenName,
            appArea = FlowStep.DEVICE.value,
            objectType = UiElementType.MODAL.type,
            elementName = elementName,
            metaData = additionalAttributes
        ).toAnalyticsMap()
        tracker.trackModal(runData)
    }

    fun trackScreenView(screenName: String, additionalAttributes: Map<String, String>?) {
        val runData = ScreenViewEventData(
            screenName = screenName,
            appArea = FlowStep.DEVICE.value,
            objectType = UiElementType.SCREEN.type,
            additionalAttributes = additionalAttributes
        ).toMap()
        // Screen views go out under the fixed event name "Device Screen", with false passed as the
        // last option, so defaults are not suppressed.
        tracker.trackEventWithOptions("Device Screen", runData, false)
    }

    fun trackDeviceLink(
        screenName: String = AppScreen.DEVICE.value,
        elementText: String?,
        objectType: String,
        sectionCategory: String?,
        linkDestination: String
    ) {
        // A null elementText is sent as the literal string "null", so the event always carries
        // that field. Callers that omit screenName get AppScreen.DEVICE.value.
        val runData = NavigationClickEventData(
            screenName = screenName,
            appArea = FlowStep.DEVICE.value,
            objectType = objectType,
            elementText = elementText ?: "null",
            linkDestination = linkDestination,
            elementLocation = sectionCategory
        ).toEventMap()
        tracker.trackNavigationClick(runData, false)
    }

    fun trackElementClick(
        objectType: String,
        screenName: String = AppScreen.DEVICE.value,
        elementText: String = "null",
        sectionCategory: String? = null,
        linkDestination: String? = null,
        additionalAttributes: Map<String, String>? = null
    ) {
        // linkDestination is passed on as elementName, so the destination lands in the
        // element-name field of the click data. elementText defaults to the string "null" rather
        // than being left out.
        val runData = ViewsClickEventData(
            screenName = screenName,
            appArea = FlowStep.DEVICE.value,
            objectType = objectType,
            elementText = elementText,
            elementName = linkDestination,
            elementLocation = sectionCategory,
            additionalAttributes = additionalAttributes
        ).toMap()
        tracker.trackUiInteraction(runData, false)
    }

}
