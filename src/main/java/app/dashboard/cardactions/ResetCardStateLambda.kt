/*
 * Sets the survey state to Progress first, so loading shows at once. It then refreshes the card
 * state asynchronously in the view model's scope, which cancels the work if the view model is
 * cleared.
 */
package app.dashboard.cardactions

import androidx.lifecycle.viewModelScope
import app.fenrorel.DalmeRoUiState
import kotlinx.coroutines.launch

class ResetCardStateLambda(private val fragment: GetStartedOrExploreNewCardFragment) : Function0<Unit> {
    override fun invoke() {
        val model = fragment.viewModel
        model.surveyState.value = DalmeRoUiState.Progress
        model.viewModelScope.launch {
            model.refreshCardState()
        }
    }
}
