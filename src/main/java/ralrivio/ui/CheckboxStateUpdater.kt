/*
 * Adapts a Boolean state holder into a change callback that writes each new value straight into
 * it.
 */
package ralrivio.ui

import androidx.compose.runtime.MutableState

internal class CheckboxStateUpdater(
    private val checkedState: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        checkedState.value = b
    }
}
