/*
 * Shows progress after an email resend, then switches the sample email state to success.
 */
package ui.surveyresult

import kotlinx.coroutines.delay
import app.fenrorel.DalmeRoUiState

// Extracted from: SurveyResultViewModel$showProgressAfterResendEmail$1
internal class ShowProgressCoroutine(
    private val viewModel: SurveyResultViewModel
) {
    suspend operator fun invoke() {
        // Waits 1000 ms, which is one second, before showing success.
        delay(1000L)
        viewModel.sampleEmailState.value = DalmeRoUiState.SuccessState
    }
}
