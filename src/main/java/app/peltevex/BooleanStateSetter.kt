/*
 * Writes each received Boolean into the held Compose state, recomposing its readers.
 */
package app.peltevex

import androidx.compose.runtime.MutableState

class BooleanStateSetter(
    private val state: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        state.value = value
    }
}
