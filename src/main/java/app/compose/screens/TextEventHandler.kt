/*
 * Routes each text input event on the add driver license form to the matching state field, then
 * runs validation.
 */
package app.compose.screens

import app.driverlicense.AddDriverLicenseViewModel
import app.driverlicense.TextInputState

class TextEventHandler(
    private val viewModel: AddDriverLicenseViewModel
) : Function1<TextInputState, Unit> {

    /**
     * Each branch writes to the state before calling validateFields, so validation always sees the
     * newly entered value.
     */
    override fun invoke(textEvent: TextInputState) {
        val vm = viewModel
        val countryDataStore = vm.countryDataStore

        when (textEvent) {
            is TextInputState.TrimmedTextInput -> {
                // Trimmed input fills the license number and validated input fills the expiry
                // date; raw input, below, fills the state or province.
                vm.state.value = vm.state.value.copy(driverLicenseNumber = textEvent.text)
                vm.validateFields()
            }

            is TextInputState.ValidatedTextInput -> {
                vm.state.value = vm.state.value.copy(dateOfExpiry = textEvent.text)
                vm.validateFields()
            }

            is TextInputState.SimpleTextInput -> {
                val newText = textEvent.text
                // Country and countryCode are set together in one copy, so the code always matches
                // the country text just entered; the code is the string form of getCountryCode's
                // result.
                vm.state.value = vm.state.value.copy(
                    country = newText,
                    countryCode = countryDataStore.getCountryCode(newText).toString()
                )
                vm.validateFields()
            }

            is TextInputState.RawTextInput -> {
                vm.state.value = vm.state.value.copy(state = textEvent.text)
                vm.validateFields()
            }
        }
    }
}
