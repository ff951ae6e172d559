/*
 * Reacts only to focus gain by launching a coroutine in the given scope that suspends for 400 ms.
 */
package app.velmerio

import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FocusChangedHandler(
    private val scope: CoroutineScope
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        // Losing focus launches nothing.
        if (focusState.isFocused) {
            scope.launch { delay(400) }
        }
    }
}
