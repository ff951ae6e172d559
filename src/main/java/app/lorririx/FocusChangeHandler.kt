/*
 * When the state reports isFocused, launches a FocusDelayAction in scope that calls bringIntoView
 * on target after 400 ms; each focused event starts its own coroutine, and unfocused states start
 * none.
 */
package app.lorririx

import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.relocation.BringIntoViewRequester

class FocusChangeHandler(
    private val scope: CoroutineScope,
    private val target: BringIntoViewRequester,
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        if (state.isFocused) {
            val action = FocusDelayAction(target)
            scope.launch { action.run() }
        }
    }
}
