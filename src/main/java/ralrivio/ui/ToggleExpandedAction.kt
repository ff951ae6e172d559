/*
 * Function object that flips a shared expanded flag on each call.
 */
package ralrivio.ui

import androidx.compose.runtime.MutableState

class ToggleExpandedAction(
    val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        expanded.value = !expanded.value
    }
}
