package analytics2

import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.analytics.events.NavigationClickEventData
import app.analytics.events3.ScreenViewEventData
import app.analytics8.AnalyticsHelper
import app.ralvevex.permission.RalveVexBankingUiState

class RalveVexTracker(val tracker: AnalyticsHelper) {
    /**
     * @param screenName Name of the screen where the interaction takes place.
     * @param objectType Type of the object being interacted on the screen, e.g., button, switch, slider.
     * @param eventName Name to be associated with this event.
     * @param overlayUIState Overlay state whose button status fills in the status properties.
     * @param status Sent as the interaction detail.
     * */
    fun trackScreen(
        screenName: String? = null,
        overlayUIState: RalveVexBankingUiState? = null,
        status: String? = null,
        objectType: String? = null,
        eventName: String,
    ){

        // screenName and objectType fall back to the overview screen and SCREEN when the caller
        // omits them. The flow step is always NETWORK.
        val newEvent = ScreenViewEventData(
            screenName = screenName ?: AppScreen.SAFE_SHOPPING_AND_BANKING_OVERVIEW.value,
            objectType = objectType ?: UiElementType.SCREEN.type,
            appArea = FlowStep.NETWORK.value,
            elementName = status,
            additionalAttributes =
                overlayUIState?.let {
                    // All four properties come from the single isOverLayButtonActive flag, so they
                    // are always reported with the same value. With no overlayUIState, the event
                    // carries no custom properties at all.
                    mapOf(
                        "safe_websites_status" to if (it.isOverLayButtonActive) "enabled" else "disabled",
                        "safe_banking_status" to if (it.isOverLayButtonActive) "enabled" else "disabled",
                        "safe_shopping_status" to if (it.isOverLayButtonActive) "enabled" else "disabled",
                        "overlay_icon" to if (it.isOverLayButtonActive) "enabled" else "disabled",
                    )
                }
        ).toMap()

        // eventName has no default, so every call has to name its event.
        tracker.trackEvent(eventName, newEvent)
    }

    fun trackElementClick(
        screenName: String? = null,
        elementText: String,
        linkDestination: String,
        elementLocation: String? = null,
        objectType: String? = null
    ) {
        // objectType defaults to BUTTON here, not SCREEN as in trackScreen. linkDestination is
        // sent as the interaction detail.
        val clickEvent = NavigationClickEventData(
            screenName = screenName ?: AppScreen.SAFE_SHOPPING_AND_BANKING_OVERVIEW.value,
            objectType = objectType ?: UiElementType.BUTTON.type,
            appArea = FlowStep.NETWORK.value,
            elementText = elementText,
            linkDestination = linkDestination,
            elementLocation = elementLocation
        ).toEventMap()

        tracker.trackNavigationClick(clickEvent, false)
    }
}
