package app.velmerio

import androidx.compose.ui.focus.FocusState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ValidationFocusHandler(
    private val scope: CoroutineScope,
    private val formState: BringIntoViewRequester
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        if (focusState.isFocused) {
            // Wait briefly after gaining focus (the keyboard opens) before scrolling.
            scope.launch {
                delay(400)
                // The requested item is brought into view only after the 400 ms pause. Losing focus
                // never triggers it, and each focus gain launches its own scroll.
                formState.bringIntoView()
            }
        }
    }
}
