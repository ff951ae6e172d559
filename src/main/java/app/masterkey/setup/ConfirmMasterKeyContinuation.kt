/*
 * A suspend block that MasterKeyValueChangeHandler launches on every text change. It stores the
 * new text as confirmMasterKey and then re-runs the rule check.
 */
package app.masterkey.setup

import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope

internal class ConfirmMasterKeyContinuation(
    private val viewModel: MasterKeySetupViewModel,
    private val value: TextFieldValue
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val text = value.text
        viewModel.passwordRulesState.value =
            viewModel.passwordRulesState.value.copy(confirmMasterKey = text)
        // Both arguments are read back after the write, so the check pairs the new confirmation
        // text with the current master key.
        viewModel.checkRules(
            viewModel.passwordRulesState.value.masterKey,
            viewModel.passwordRulesState.value.confirmMasterKey
        )
    }
}
