/*
 * Runs when the master password field gains focus. After a short wait it brings the field into
 * view. Only if the shared flag says the field was left before does it scroll further by offset
 * and clear the flag.
 */
package quaretor

import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class MasterPasswordClearCoroutine(
    val bringIntoViewHelper: BringIntoViewRequester,
    val passwordState: SnapshotStateMap<String, Boolean>,
    val scrollState: ScrollState,
    val offset: Float,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(400L)
        bringIntoViewHelper.bringIntoView(null)
        if (passwordState.get("masterPassword") == true) {
            scrollState.animateScrollBy(
                offset,
                tween(300),
            )
            // Reset, so the extra scroll happens once per blur and refocus.
            passwordState.put("masterPassword", false)
        }
    }
}
