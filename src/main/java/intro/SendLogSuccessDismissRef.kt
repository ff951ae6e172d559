package intro

class SendLogSuccessDismissRef(private val viewModel: IntroViewModel) : () -> Unit {
    override fun invoke() {
        // Sets the flag back to null, its default value.
        viewModel.uiState.value = viewModel.uiState.value.copy(showSendLogSuccessDialog = null)
    }
}
