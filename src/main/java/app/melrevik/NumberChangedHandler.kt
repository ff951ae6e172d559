/*
 * Turns each phone field edit into a new state copy: it stores the text, clears any error, and
 * enables the button once there are ten or more characters.
 */
package app.melrevik

import app.calls.dashboard.ElroRioDashboardPresenter

class NumberChangedHandler(
    private val viewModel: ElroRioDashboardPresenter
) : (String) -> Unit {
    override fun invoke(number: String) {
        viewModel.blockingSettingsState.value = viewModel.blockingSettingsState.value.copy(
            phoneNumber = number,
            phoneNumberError = "",
            isButtonEnabled = number.length >= 10
        )
    }
}
