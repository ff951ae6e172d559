/*
 * Writes each pending state type it receives into the view model's state with an atomic update
 * that keeps all other fields.
 */
package ui.surveyresult

import kotlinx.coroutines.flow.update
import app.norredor.PendingStateType

internal class CompanyUpdater(
    private val viewModel: SurveyResultViewModel
) : (PendingStateType) -> Unit {
    override fun invoke(pendingType: PendingStateType) {
        viewModel.state.update {
            it.copy(pendingType = pendingType)
        }
    }
}
