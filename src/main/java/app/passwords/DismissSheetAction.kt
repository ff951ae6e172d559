/*
 * Tracks the details button with view = false. When offline it sets loading to true; otherwise it
 * makes the sheet visible instead.
 */
package app.passwords

import androidx.compose.runtime.MutableState

class DismissSheetAction(
    private val viewModel: PasswordAccountViewModel,
    private val visibleState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        viewModel.trackDetailsButton(view = false)
        if (viewModel.isOffline()) {
            viewModel.setLoading(true)
        } else {
            visibleState.value = true
        }
    }
}
