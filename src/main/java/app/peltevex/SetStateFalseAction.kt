/*
 * Sets the held flag to false; the error bottom sheet uses this as its dismiss action.
 */
package app.peltevex

import androidx.compose.runtime.MutableState

class SetStateFalseAction(
    private val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
