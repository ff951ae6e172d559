package app.lorririx

import kotlinx.coroutines.delay

/**
 * Runs a after a 400 ms delay; cancelling the coroutine during the delay means a is never called.
 */
class FocusDelayAction(private val target: h0.d_2) {
    suspend fun run() {
        delay(400L)
        target.a(null)
    }
}
