/*
 * Switches the survey result view model's sample email state to the EmailInput state whenever
 * invoked.
 */
package app.navigation

import ui.surveyresult.SurveyResultViewModel
import app.fenrorel.DalmeRoUiState

class EmailInputFunction(private val viewModel: SurveyResultViewModel):()->Unit {
    override fun invoke() {
        viewModel.sampleEmailState.value = DalmeRoUiState.EmailInput
    }
}
