package app.monitor.ui

import androidx.compose.runtime.MutableState

/**
 * Action that updates a mutable state with the provided boolean value
 */
class BooleanStateUpdater(
    private val state: MutableState<Boolean>
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        // Stores the given value as is, with no check against the current value.
        state.value = value
    }
}
