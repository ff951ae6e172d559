package app.monitor.ui

import androidx.compose.runtime.MutableState

/**
 * Action to set a boolean state value
 */
class BooleanStateSetter(
    private val state: MutableState<Boolean>
) : (Boolean) -> Unit {

    /**
     * Stores the given value as is, so it can serve directly as a Boolean callback.
     */
    override fun invoke(value: Boolean) {
        state.value = value
    }
}
