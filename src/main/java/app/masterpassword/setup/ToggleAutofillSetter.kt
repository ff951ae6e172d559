package app.masterpassword.setup

import androidx.compose.runtime.MutableState

/** Sets the toggle state and the login with master key dialog flag. */
class ToggleAutofillSetter(
    private val viewModel: SettingsViewModel,
    private val toggleState: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        // Writes the switch state and the login-with-master-key dialog flag to the same value.
        toggleState.value = isChecked
        viewModel.setShowLoginWithMasterKeyDialog(isChecked)
    }
}
