/*
 * Puts the sample email state into Progress, then launches ShowProgressCoroutine in the view
 * model's scope, so the work is cancelled when the view model is cleared.
 */
package app.navigation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.fenrorel.DalmeRoUiState
import ui.surveyresult.ShowProgressCoroutine
import ui.surveyresult.SurveyResultViewModel

internal class RefreshRequestHandler(private val viewModel: SurveyResultViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.sampleEmailState.value = DalmeRoUiState.Progress
        viewModel.viewModelScope.launch(block = ShowProgressCoroutine(viewModel))
    }
}
