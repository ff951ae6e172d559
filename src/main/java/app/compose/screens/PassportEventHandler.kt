/*
 * Routes each field edit on the add-passport form into the view model's state and then
 * revalidates. Each input subtype writes one field (passport number, issue date or expiry date)
 * and then calls validateFields. A country edit also stores the looked-up country code as text,
 * sets or clears the country error, and finally calls updateSaveEnabled.
 */
package app.compose.screens

import passport.AddPassportViewModel
import com.att.mobilesecurity.R

internal class PassportEventHandler(
    private val viewModel: AddPassportViewModel,
) : (passport.FieldInput) -> Unit {
    override fun invoke(input: passport.FieldInput) {
        val vm = viewModel
        val state = vm.uiState
        when (input) {
            is passport.FieldInput.RawInput -> {
                state.value = state.value.copy(passportNumber = input.value)
                vm.validateFields()
            }
            is passport.FieldInput.VerifiedInput -> {
                state.value = state.value.copy(dateOfIssue = input.value)
                vm.validateFields()
            }
            is passport.FieldInput.CheckedInput -> {
                state.value = state.value.copy(dateOfExpiry = input.value)
                vm.validateFields()
            }
            is passport.FieldInput.PlainInput -> {
                state.value = state.value.copy(
                    country = input.value,
                    countryProviderList = vm.countryDataStore.getCountryCode(input.value).toString(),
                )
                vm.validateFields()
                // Runs after validateFields and rereads the state, so the check sees the country
                // just written; a blank or whitespace-only country gets the resource message, and
                // any other country gets an empty string.
                state.value = state.value.copy(
                    countryError = if (state.value.country.isBlank()) {
                        vm.passportRepository.getString(R.string.add_passport_country_error_message)
                    } else {
                        ""
                    },
                )
                vm.updateSaveEnabled()
            }
        }
    }
}
