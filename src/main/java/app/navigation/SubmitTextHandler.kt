package app.navigation

import app.fenrorel.ReportInputEvent
import ui.surveyresult.SurveyResultViewModel

/**
 * Forwards the entered text to the view model as a message event.
 */
internal class SubmitTextHandler(
    private val viewModel: SurveyResultViewModel,
) : (String) -> Unit {
    override fun invoke(messageText: String) {
        // Sent as a MessageEvent, unlike SubmitInputHandler, which sends a TextEvent.
        viewModel.onEmailInputEvent(ReportInputEvent.MessageEvent(messageText))
    }
}
