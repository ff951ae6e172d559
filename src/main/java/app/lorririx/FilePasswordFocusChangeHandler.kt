/*
 * When a focus change leaves the field focused, launches a coroutine in scope that runs
 * FilePasswordFocusDelayAction, which waits 400 ms and then calls bringIntoView on target; losing
 * focus launches nothing.
 */
package app.lorririx

import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.relocation.BringIntoViewRequester

class FilePasswordFocusChangeHandler(
    private val scope: CoroutineScope,
    private val target: BringIntoViewRequester,
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        if (state.isFocused) {
            val action = FilePasswordFocusDelayAction(target)
            scope.launch { action.run() }
        }
    }
}
