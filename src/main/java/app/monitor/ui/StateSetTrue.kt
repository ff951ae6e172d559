package app.monitor.ui

import androidx.compose.runtime.MutableState

/**
 * Action that sets a mutable state to true
 */
class StateSetTrue(
    private val state: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        // Always writes true, so repeated calls leave the state unchanged.
        state.value = true
    }
}
