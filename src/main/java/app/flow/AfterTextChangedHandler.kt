/*
 * Updates the login state on each phone-field edit: the clear icon shows for any input, continue
 * is enabled only at exactly ten characters, and a non-empty invalid number gets
 * InvalidShortNumber.
 */
package app.flow

class AfterTextChangedHandler(
    private val viewModel: CaUserLoginViewModel
) : (String) -> Unit {
    override fun invoke(phoneNumber: String) {
        viewModel.mutableState.value = viewModel.mutableState.value.copy(
            phoneNumber = phoneNumber,
            showEndIcon = phoneNumber.isNotEmpty(),
            continueButtonEnabled = phoneNumber.length == 10,
            error = if (viewModel.phoneNumberInteractor.isValidNumber(phoneNumber) || phoneNumber.isEmpty()) null
            else ErrorDialogModel.InvalidShortNumber
        )
    }
}
