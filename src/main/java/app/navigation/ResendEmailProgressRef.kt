/*
 * Callback that sets the survey result sample email state to Progress, then launches
 * ShowProgressCoroutine in the view model's scope.
 */
package app.navigation

import app.support.AppUtils
import app.fenrorel.DalmeRoUiState
import kotlinx.coroutines.launch
import ui.surveyresult.ShowProgressCoroutine
import ui.surveyresult.SurveyResultViewModel

internal class ResendEmailProgressRef(
    private val receiver: SurveyResultViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.sampleEmailState.value = DalmeRoUiState.Progress
        AppUtils.getViewModelScope(receiver).launch(block = ShowProgressCoroutine(receiver, null))
    }
}
