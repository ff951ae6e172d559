package app.velmerio

import androidx.compose.ui.focus.FocusState
import app.form.FormState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SubmitFocusHandler(
    private val scope: CoroutineScope,
    private val formState: FormState
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        if (focusState.isFocused) {
            // Wait briefly after gaining focus before acting on the form.
            scope.launch {
                delay(400)
                // Validation runs only after the 400 ms pause. Losing focus never triggers it, and
                // each focus gain launches its own validation.
                formState.validate(null)
            }
        }
    }
}
