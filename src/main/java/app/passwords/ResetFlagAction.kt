/*
 * Sets the wrapped Boolean state to false on every invocation.
 */
package app.passwords

import androidx.compose.runtime.MutableState

class ResetFlagAction(val flagState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        flagState.value = false;
    }
}
