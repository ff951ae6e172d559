/*
 * Sets the view model's survey state to Progress, then starts ProgressAfterResendCoroutine in
 * viewModelScope, so that coroutine is cancelled together with the view model.
 */
package app.dashboard.cardactions

import androidx.lifecycle.viewModelScope
import app.fenrorel.DalmeRoUiState
import com.att.mobilesecurity.ui.dashboard.pagercards.GetStartedOrExploreNewCardViewModel
import kotlinx.coroutines.launch

class ResendEmailProgressFunction(val model: GetStartedOrExploreNewCardViewModel) : () -> Unit {
	override fun invoke() {
		model.surveyState.value = DalmeRoUiState.Progress

		model.viewModelScope.launch(
			block = ProgressAfterResendCoroutine(model, null))
	}
}
