/*
 * Callable for the send button on the alerts-enabled sheet: after logging the tap, it resends the
 * sample when an email is already known and otherwise moves the UI to email input.
 */
package app.fenrorel

import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.account.UiElementType
import app.account.UserAction2
import kotlinx.coroutines.launch

internal class SendSampleOrRetryAction(
    private val viewModel: DalmeRoCardViewModel,
    private val uiState: State<DalmeRoUiState>,
) : () -> Unit {
    override fun invoke() {
        viewModel.logElementInteraction(
            UiElementType.BUTTON.type,
            "Send sample email",
            "theft alerts enabled confirmation drawer",
            UserAction2.TRIGGER_SAMPLE_THEFT_ALERT.value,
        )
        // The state is read at tap time; any state other than AlertEnabledWithEmail, such as
        // Progress, leads to the email input screen.
        if (uiState.value is DalmeRoUiState.AlertEnabledWithEmail) {
            // Progress is set before the resend coroutine starts, so the UI shows it while the
            // resend runs.
            viewModel.uiStateHolder.value = DalmeRoUiState.Progress
            viewModel.viewModelScope.launch {
                ShowProgressAfterResendSampleCoroutine(viewModel)
            }
        } else {
            viewModel.setUiState(DalmeRoUiState.EmailInput)
        }
    }
}
