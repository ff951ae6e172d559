/*
 * Wraps a Boolean MutableState as a callback that writes each received value into it.
 */
package ralrivio.ui

import androidx.compose.runtime.MutableState

class BooleanStateSetter(private val checkedState: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        checkedState.value = p1
    }
}
