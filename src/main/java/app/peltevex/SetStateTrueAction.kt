/*
 * Sets the held flag to true; the add-service sheet calls it when a save fails, which opens the
 * error sheet.
 */
package app.peltevex

import androidx.compose.runtime.MutableState

class SetStateTrueAction(
    private val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}
