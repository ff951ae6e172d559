package app.analytics8

import analytics.requests.buildRequestMap
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.analytics.events.NavigationClickEventData
import app.analytics.events3.ScreenViewEventData
import app.analytics4.ModalEventData
import analytics.views.ViewsClickEventData

/**
 * Builds DEVICE-section event maps. coreSection is always FlowStep.DEVICE.value.
 */
class DeviceAnalyticsTracker (private val tracker: AnalyticsHelper) {

    /**
     * elementName is sent as linkDestination. screenName defaults to the device screen.
     */
    fun trackDrawerElement(elementName: String, screenName: String = AppScreen.DEVICE.value, additionalAttributes: Map<String, String>? = null) {
        val runData = buildRequestMap(
            screenName = screenName,
            coreSection = FlowStep.DEVICE.value,
            classification = UiElementType.DRAWER.type,
            linkDestination = elementName,
            additionalAttributes = additionalAttributes
        )
        tracker.h(runData)
    }

    fun trackModalShown(screenName: String, elementName: String?, additionalAttributes: Map<String, String>?) {
        val runData = ModalEventData(
            screenName = screenName,
            coreSection = FlowStep.DEVICE.value,
            classification = UiElementType.MODAL.type,
            linkDestination = elementName,
            additionalAttributes = additionalAttributes
        ).toAnalyticsMap()
        tracker.a(runData)
    }

    fun trackScreenView(screenName: String, additionalAttributes: Map<String, String>?) {
        val runData = ScreenViewEventData(
            screenName = screenName,
            coreSection = FlowStep.DEVICE.value,
            sectionCategory = UiElementType.SCREEN.type,
            additionalAttributes = additionalAttributes
        ).toMap()
        // The tracker always receives the fixed name "Device Screen". The screenName argument only
        // goes into the map.
        tracker.b(screenName = "Device Screen", data = runData, isImportant = false)
    }

    /**
     * screenName has a default but comes first, so callers that omit it must pass the later
     * arguments by name.
     */
    fun trackDeviceLink(
        screenName: String = AppScreen.DEVICE.value,
        elementText: String?,
        objectType: String,
        sectionCategory: String?,
        linkDestination: String
    ) {
        val runData = NavigationClickEventData(
            screenName = screenName,
            coreSection = FlowStep.DEVICE.value,
            classification = objectType,
            elementText = elementText,
            linkDestination = linkDestination,
            sectionCategory = sectionCategory
        ).toEventMap()
        tracker.l(eventData = runData, isImportant = false)
    }

    /**
     * elementText defaults to the text "null", not a null reference, so the map always holds a
     * string for it.
     */
    fun trackElementClick(
        objectType: String,
        screenName: String = AppScreen.DEVICE.value,
        elementText: String = "null",
        sectionCategory: String? = null,
        linkDestination: String? = null,
        additionalAttributes: Map<String, String>? = null
    ) {
        val runData = ViewsClickEventData(
            screenName = screenName,
            coreSection = FlowStep.DEVICE.value,
            classification = objectType,
            elementText = elementText,
            linkDestination = linkDestination,
            sectionCategory = sectionCategory,
            additionalAttributes = additionalAttributes
        ).toMap()
        tracker.c(data = runData, isImportant = false)
    }

}
