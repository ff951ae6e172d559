/*
 * Handles a dropdown pick by storing the country in the shared state first, then reporting it as
 * plain input.
 */
package passport

import androidx.compose.runtime.MutableState

class CountrySelectListener(
    private val countryState: MutableState<String>,
    private val onEvent: (FieldInput) -> Unit,
) : (String) -> Unit {
    override fun invoke(country: String) {
        countryState.value = country
        onEvent(FieldInput.PlainInput(country))
    }
}
