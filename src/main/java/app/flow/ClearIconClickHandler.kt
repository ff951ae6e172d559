/*
 * Resets the phone field: empties the number, hides the clear icon, disables continue and clears
 * any error.
 */
package app.flow

class ClearIconClickHandler(
    private val viewModel: CaUserLoginViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.mutableState.value = viewModel.mutableState.value.copy(
            phoneNumber = "",
            showEndIcon = false,
            continueButtonEnabled = false,
            error = null
        )
    }
}
