/*
 * Handles the result of an email verification check: a true result sets the sample email state to
 * success, and an analytics event is built and tracked for the survey result drawer.
 */
package ui.surveyresult

import app.animation.StyleHelpers
import app.fenrorel.DalmeRoUiState
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType

internal class EmailVerifiedHandler(
    private val viewModel: SurveyResultViewModel
) : (Boolean) -> Unit {
    override fun invoke(isVerified: Boolean) {
        if (isVerified) {
            viewModel.sampleEmailState.value = DalmeRoUiState.SuccessState
        }
        // Tracking runs on both outcomes, so unverified checks are recorded too.
        val analyticsTracker = viewModel.analyticsTracker
        val screen = AppScreen.SETUP_SURVEY_RESULT.value
        val type = UiElementType.DRAWER.type
        val map = StyleHelpers.buildRequestMap(
            screen,
            FlowStep.SURVEY.value,
            type,
            "data breach email verified confirmation",
            null
        )
        analyticsTracker.eventTracker.track(map)
    }
}
