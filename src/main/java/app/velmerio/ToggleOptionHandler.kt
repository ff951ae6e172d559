/*
 * Sets whether the recovery key is visible by copying the current options with the new flag. The
 * result is stored at once, with no coroutine.
 */
package app.velmerio

import app.masterkey.setup.MasterKeySetupViewModel

class ToggleOptionHandler(
    private val viewModel: MasterKeySetupViewModel
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        val next = viewModel.recoveryKeyOptionsFlow.value
            .copy(isRecoveryKeyVisible = visible)
        viewModel.recoveryKeyOptionsState.value = next
    }
}
