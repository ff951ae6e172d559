/*
 * Handles the report-a-problem text click. It tracks a navigation click from the intro screen to
 * the report a problem modal, tagged with carousel position and title, and then sets the UI state
 * flag that shows the dialog.
 */
package intro

import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.analytics.events.NavigationClickEventData
import java.util.HashMap

class OnReportProblemsClickReference(private val receiver: IntroViewModel) : (String) -> Unit {
    override fun invoke(p1: String) {
        // Position and title are read from navigationTarget at call time, the same attributes the
        // other intro handlers attach.
        val carouselPosition = receiver.navigationTarget.position
        val titleText = receiver.navigationTarget.title
        val attributes = HashMap<String, String>()
        attributes["carousel_position"] = carouselPosition.toString()
        attributes["title_text"] = titleText
        val eventData = NavigationClickEventData(
            AppScreen.APP_INTRO.value,
            FlowStep.PRE_AUTH.value,
            UiElementType.TEXT.type,
            p1,
            "report a problem modal",
            metaData = attributes
        ).toEventMap()
        receiver.appIntroNavigationClickEvent.delegate.trackNavigationClick(eventData, false)
        // copy changes only showReportProblemsDialog and keeps every other UI state field.
        receiver._uiState.value = receiver._uiState.value.copy(showReportProblemsDialog = true)
    }
}
