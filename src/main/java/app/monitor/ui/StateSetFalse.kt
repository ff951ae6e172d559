package app.monitor.ui

import androidx.compose.runtime.MutableState

/**
 * Action that sets a mutable state to false
 */
class StateSetFalse(
    private val state: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        // Always writes false, so repeated calls leave the state unchanged.
        state.value = false
    }
}
