/*
 * Stores each edited pin in the UI state, enabling Verify at four or more characters and clearing
 * any earlier verification error.
 */
package app.state3

class AfterTextChangedHandler(private val viewModel: VerificationScreenViewModel) : (String) -> Unit {

    override fun invoke(newValue: String) {
        viewModel.apply {
            uiState.value = uiState.value.copy(
                pinCode = newValue,
                isVerifyButtonEnabled = newValue.length >= 4,
                verificationError = null
            )
        }
    }
}
