package app.masterpassword.setup

import androidx.compose.runtime.MutableState

/** Handles toggle switch change for showing login with master key dialog. */
class ShowLoginDialogToggle(
    private val viewModel: SettingsViewModel,
    private val toggleState: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        // Sets the switch state and the view model flag to the same value, so they stay in step.
        toggleState.value = checked
        viewModel.setShowLoginWithMasterKeyDialog(checked)
    }
}
