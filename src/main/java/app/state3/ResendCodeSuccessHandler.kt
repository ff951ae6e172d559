/*
 * On a successful code resend, records a retry with code 200 and clears pinRequestInProgress.
 */
package app.state3

class ResendCodeSuccessHandler(private val viewModel: VerificationScreenViewModel) : (Void?) -> Unit {
    override fun invoke(it: Void?) {
        viewModel.caUserLoginClickEvent.trackRetrySmsCode(200)

        viewModel.uiState.value = viewModel.uiStateFlow.value.copy(pinRequestInProgress = false)
    }

}
