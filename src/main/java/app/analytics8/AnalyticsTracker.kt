/*
 * Turns calls-and-texts UI actions into analytics events and sends them through the injected
 * AnalyticsHelper. Each method builds a payload, either a typed event object turned into a map or
 * a plain map, and then makes one helper call. Screen view, element click and drawer events are
 * tagged with the CALLS_AND_TEXTS flow step as their app area. The class keeps no state of its
 * own, so its methods can be called in any order.
 */
package app.analytics8

import analytics.events.AlertState
import analytics.events.KpiEventData
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.analytics.events.NavigationClickEventData
import app.analytics.events3.ScreenViewEventData
import app.animation.StyleHelpers
import java.text.SimpleDateFormat
import java.util.Locale

class AnalyticsTracker(val analyticsHelper: AnalyticsHelper) {
    /**
     * A null screenName falls back to the text dashboard screen's value. elementText defaults to
     * the literal string "null", not to a null value.
     */
    fun trackElementClick(
        screenName: String? = null,
        elementText: String = "null",
        objectType: String,
        linkDestination: String,
        objectLocation: String? = null,
    ) {
        val eventData = NavigationClickEventData(
            screenName = screenName ?: AppScreen.TEXT_DASHBOARD.value,
            appArea = FlowStep.CALLS_AND_TEXTS.value,
            objectType = objectType,
            elementText = elementText,
            linkDestination = linkDestination,
            elementLocation = objectLocation,
        )
        analyticsHelper.trackNavigationClick(eventData.toEventMap(), false)
    }


    fun trackDrawerOpened(
        screenName: String, appModule: String?,
    ) {
        val eventData = StyleHelpers.buildRequestMap(
            screenName,
            FlowStep.CALLS_AND_TEXTS.value,
            UiElementType.DRAWER.type,
            appModule,
            null,
        )
        analyticsHelper.trackDrawer(eventData)
    }


    /**
     * The previous state is always the opposite of the new one: isEnabled true records disabled →
     * enabled, and false records enabled → disabled.
     */
    fun trackWelviRoToggle(eventName: String?, isEnabled: Boolean) {
        val oldState = if (isEnabled) "disabled" else "enabled"
        val newState = if (isEnabled) "enabled" else "disabled"

        val eventData = KpiEventData(
            featureCategory = "calls and texts",
            featureName = "spam text protection",
            featureSubName = eventName,
            previousState = oldState,
            newState = newState
        )
        analyticsHelper.trackEvent("Feature State Changed", eventData.toMap())
    }


    /**
     * props may be null and is passed on unchanged as additionalAttributes.
     */
    fun trackScreenView(
        screenName: String,
        props: Map<String, String>?,
    ) {
        val eventData = ScreenViewEventData(
            screenName = screenName,
            appArea = FlowStep.CALLS_AND_TEXTS.value,
            objectType = UiElementType.SCREEN.type,
            additionalAttributes = props
        )
        analyticsHelper.trackEventWithOptions("Calls and Texts Screen", eventData.toMap(), false)
    }

    fun trackThreatAlert(
        threatDetectionDateTime: Long,
        action: AlertState,
    ) {
        // The Long is read as epoch milliseconds and formatted with the device's default locale
        // and time zone. The quoted Z is printed as literal text, not as a zone offset.
        val properties = hashMapOf(
            "action" to action.value,
            "threat_category" to "sms protection",
            "threat_alert" to "potential harmful text",
            "threat_detection.datetime" to SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss'Z'",
                Locale.getDefault()
            ).format(threatDetectionDateTime),
        )
        analyticsHelper.trackEvent("Threat Alert", properties)
    }
}
