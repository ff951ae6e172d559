/*
 * Handles text-field changes by storing the new value in the Compose state at once, so the field
 * reflects typing immediately. It then launches a coroutine that pushes the text into the view
 * model and reruns the rule checks.
 */
package app.masterkey.setup

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MasterKeyInputChange(val scope: CoroutineScope, val state: MutableState<TextFieldValue>, val viewModel: MasterKeySetupViewModel) : (TextFieldValue) -> Unit {
    override operator fun invoke(it: TextFieldValue) {
        state.value = it
        scope.launch { with(UpdateMasterKeyInput(viewModel, it)) { invoke() } }
    }
}
