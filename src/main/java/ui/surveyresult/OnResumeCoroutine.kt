/*
 * Suspending body run on resume that refreshes the view model's master key state.
 */
package ui.surveyresult

// Extracted from: SurveyResultViewModel$onResume$1
internal class OnResumeCoroutine(
    private val viewModel: SurveyResultViewModel
) {
    suspend operator fun invoke() {
        viewModel.refreshMasterKeyState()
    }
}
