/*
 * Dismisses the send-log success dialog by setting its flag in the view model's UI state to null.
 */
package intro

class SendLogSuccessDismissRef(private val viewModel: IntroViewModel) : () -> Unit {
    override fun invoke() {
        viewModel._uiState.value = viewModel._uiState.value.copy(showSendLogSuccessDialog = null)
    }
}
