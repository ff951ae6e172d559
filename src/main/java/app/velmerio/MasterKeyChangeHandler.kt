/*
 * Copies new master-key text into both the recovery-key options and the biometric setup state,
 * then re-checks the key rules. All of this runs inside a coroutine launched in the given scope.
 */
package app.velmerio

import app.masterkey.setup.MasterKeySetupViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MasterKeyChangeHandler(
    private val scope: CoroutineScope,
    private val viewModel: MasterKeySetupViewModel
) : (String) -> Unit {
    override fun invoke(masterKey: String) {
        scope.launch {
            val nextState = viewModel.recoveryKeyOptionsFlow.value
                .copy(masterKey = masterKey)
            viewModel.recoveryKeyOptionsState.value = nextState
            viewModel.biometricSetupState.value = viewModel.biometricSetupFlow.value
                .copy(masterKey = masterKey)
            // The unchanged confirm key is re-checked against the new master key.
            viewModel.checkRules(nextState.masterKey, nextState.confirmMasterKey)
        }
    }
}
