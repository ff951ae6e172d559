/*
 * A callback that flips the boolean state each time it is invoked.
 */
package app.ui2

import androidx.compose.runtime.MutableState

class ToggleStateAction(
    val state: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        state.value = !state.value
    }
}
