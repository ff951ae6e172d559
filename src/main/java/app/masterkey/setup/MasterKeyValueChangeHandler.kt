/*
 * A text change handler that stores the new field value and then launches
 * ConfirmMasterKeyContinuation with it in the given scope.
 */
package app.masterkey.setup

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MasterKeyValueChangeHandler(
    private val scope: CoroutineScope,
    private val state: MutableState<TextFieldValue>,
    private val viewModel: MasterKeySetupViewModel
) : Function1<TextFieldValue, Unit> {
    override operator fun invoke(value: TextFieldValue) {
        // The field state is set before the coroutine starts, so the typed text shows even though
        // the rule check runs later.
        state.value = value
        scope.launch(block = ConfirmMasterKeyContinuation(viewModel, value))
    }
}
