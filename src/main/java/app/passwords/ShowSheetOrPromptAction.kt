/*
 * Tracks the details button and shows loading when offline. Otherwise it seeds emailState from the
 * stored settings email before making the sheet visible.
 */
package app.passwords

import androidx.compose.runtime.MutableState

class ShowSheetOrPromptAction(
    private val viewModel: PasswordAccountViewModel,
    private val visibleState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        viewModel.trackDetailsButton(view = null)
        if (viewModel.isOffline()) {
            viewModel.setLoading(true)
            // The offline path returns before emailState or the visible flag is touched.
            return
        }
        val email = viewModel.accountSettingsStorage.getSettings().email
        val value = email ?: ""
        // A null or empty stored email gives hasEmail false, which sets both trailing flags.
        val hasEmail = value.isNotEmpty()
        // Replaces the whole email state; the second and fourth fields are reset to empty
        viewModel.emailState.value = viewModel.emailState.value.copy(
            value,
            "",
            value,
            "",
            hasEmail,
            hasEmail
        )
        visibleState.value = true
    }
}
