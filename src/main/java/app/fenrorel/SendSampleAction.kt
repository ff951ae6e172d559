/*
 * Callable for the send button on the sample-sent sheet: it logs the tap as a sample theft alert
 * trigger, switches the UI to progress, then resends the sample.
 */
package app.fenrorel

import androidx.lifecycle.viewModelScope
import app.account.UiElementType
import app.account.UserAction2
import kotlinx.coroutines.launch

internal class SendSampleAction(
    private val viewModel: DalmeRoCardViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.logElementInteraction(
            UiElementType.BUTTON.type,
            "Send sample email",
            "theft alert sample sent confirmation drawer",
            UserAction2.TRIGGER_SAMPLE_THEFT_ALERT.value,
        )
        viewModel.uiStateHolder.value = DalmeRoUiState.Progress
        // The resend runs in the view model's scope, so it outlives the sheet.
        viewModel.viewModelScope.launch {
            ShowProgressAfterResendSampleCoroutine(viewModel)
        }
    }
}
