package app.monitor.ui

import androidx.compose.runtime.MutableState

/**
 * Action to clear a boolean state value
 */
class ClearStateAction(
    private val state: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        // Always writes false, so repeated calls leave the state unchanged.
        state.value = false
    }
}
