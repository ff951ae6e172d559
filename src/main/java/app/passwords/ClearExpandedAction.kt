/*
 * Sets the shared expanded state to false each time it is invoked.
 */
package app.passwords

import androidx.compose.runtime.MutableState

class ClearExpandedAction(
    private val expanded: MutableState<Boolean>,
) : Function0<Unit> {

    override fun invoke() {
        expanded.value = false
    }
}
