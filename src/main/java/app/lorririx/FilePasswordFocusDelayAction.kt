package app.lorririx

import kotlinx.coroutines.delay
import androidx.compose.foundation.relocation.BringIntoViewRequester

/**
 * Runs bringIntoView after a 400 ms delay; cancelling the coroutine during the delay means bringIntoView is never called.
 */
class FilePasswordFocusDelayAction(private val target: BringIntoViewRequester) {
    suspend fun run() {
        delay(400L)
        target.bringIntoView()
    }
}
