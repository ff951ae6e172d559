/*
 * Sets the shared Boolean state to false on every invocation, so repeated calls leave it false.
 */
package app.masterkey.setup

import androidx.compose.runtime.MutableState

internal class ResetBooleanAction(
    private val state: MutableState<Boolean>
) : Function0<Unit> {
    override operator fun invoke() {
        state.value = false
    }
}
