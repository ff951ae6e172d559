/*
 * Writes new recovery-key text into the view model's recovery-key options from a coroutine
 * launched in the given scope. Unlike the master and confirm handlers, it runs no rule check.
 */
package app.velmerio

import app.masterkey.setup.MasterKeySetupViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RecoveryKeyChangeHandler(
    private val scope: CoroutineScope,
    private val viewModel: MasterKeySetupViewModel
) : (String) -> Unit {
    override fun invoke(recoveryKey: String) {
        scope.launch {
            val nextState = viewModel.recoveryKeyOptionsFlow.value
                .copy(recoveryKey = recoveryKey)
            viewModel.recoveryKeyOptionsState.value = nextState
        }
    }
}
