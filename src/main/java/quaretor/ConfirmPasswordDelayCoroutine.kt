package quaretor

import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import d1.n_2
import h0.d_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ConfirmPasswordDelayCoroutine(
    private val formState: d_2,
    private val fieldValues: n_2<String, Boolean>,
    private val scrollState: ScrollState,
    private val scrollTarget: Float
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Nothing else runs for 400 ms; cancelling the scope then skips both steps.
        delay(400L)
        formState.a(null)
        // Scroll by the extra offset only while the field is flagged for it, then clear the flag.
        if (fieldValues.get("confirmPassword") == true) {
            scrollState.animateScrollBy(scrollTarget, tween(300))
            // Cleared only after the scroll, so a cancelled animation leaves the flag set.
            fieldValues.put("confirmPassword", false)
        }
    }
}
