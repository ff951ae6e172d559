/*
 * Callback that passes the current checkbox value to onCancel and then runs onToggle, in that
 * order.
 */
package ralrivio.ui

import androidx.compose.runtime.MutableState

class ToggleAndCancelAction(
    private val checkedState: MutableState<Boolean>,
    private val onToggle: () -> Unit,
    private val onCancel: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onCancel(checkedState.value)
        onToggle()
    }
}
