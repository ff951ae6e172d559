/*
 * Stores new confirm-key text in the view model's recovery-key options from a coroutine launched
 * in the given scope, then re-runs the key rules on the stored values.
 */
package app.velmerio

import app.masterkey.setup.MasterKeySetupViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ConfirmKeyChangeHandler(
    private val scope: CoroutineScope,
    private val viewModel: MasterKeySetupViewModel
) : (String) -> Unit {
    override fun invoke(confirmKey: String) {
        scope.launch {
            val nextState = viewModel.recoveryKeyOptionsFlow.value
                .copy(
                    confirmMasterKey = confirmKey
                )
            viewModel.recoveryKeyOptionsState.value = nextState
            // Passes the fields of nextState, so the check sees the exact values just written.
            viewModel.checkRules(nextState.masterKey, nextState.confirmMasterKey)
        }
    }
}
