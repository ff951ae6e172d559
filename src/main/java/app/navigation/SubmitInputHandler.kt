package app.navigation

import app.fenrorel.ReportInputEvent
import ui.surveyresult.SurveyResultViewModel

/**
 * Forwards the entered text to the view model as an input event.
 */
internal class SubmitInputHandler(
    private val viewModel: SurveyResultViewModel,
) : (String) -> Unit {
    override fun invoke(messageText: String) {
        // Wrapped as a TextEvent; SubmitTextHandler sends a MessageEvent instead.
        viewModel.onEmailInputEvent(ReportInputEvent.TextEvent(messageText))
    }
}
