/*
 * Copies a text-field value into the view model. The password rules state and the biometric setup
 * state both receive the new master key, then checkRules runs on the stored key and its
 * confirmation.
 */
package app.masterkey.setup

import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope

class UpdateMasterKeyInput(private val viewModel: MasterKeySetupViewModel, private val value: TextFieldValue) {
    suspend operator fun CoroutineScope.invoke() {
        val input = value.text
        viewModel.passwordRulesState.value = viewModel.passwordRulesState.value.copy(
            masterKey = input
        )
        // The copy is built from biometricSetupFlow's value and then assigned to
        // biometricSetupState.
        viewModel.biometricSetupState.value =
            viewModel.biometricSetupFlow.value.copy(masterKey = input)
        // Reads back the state just written, so the check pairs the new key with the current
        // confirmation.
        viewModel.checkRules(
            viewModel.passwordRulesState.value.masterKey,
            viewModel.passwordRulesState.value.confirmMasterKey
        )
    }
}
