/*
 * A callback that writes each Boolean it receives into the wrapped MutableState.
 */
package app.recoverykey

import androidx.compose.runtime.MutableState

private class BooleanStateSetter(private val state: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        state.value = value
    }
}
