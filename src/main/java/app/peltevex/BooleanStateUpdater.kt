/*
 * Stores each received Boolean in the held state; the error sheet uses it as its update callback.
 */
package app.peltevex

import androidx.compose.runtime.MutableState

class BooleanStateUpdater(
    private val state: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        state.value = value
    }
}
