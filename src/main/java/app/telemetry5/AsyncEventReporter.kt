/*
 * Turns finished calls and normal cancellations into TimedValue events carrying the action name
 * and duration, and emits them on Services.events from coroutines launched on a shared
 * Default-dispatcher scope, so callers never suspend.
 */
package app.telemetry5

import app.sync.model.Action
import app.sync.model.CompletionResult
import app.sync.model.TimedValue
import app.sync.model.WaitMode
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AsyncEventReporter : EventReporter {
    /**
     * A single scope is shared by every report from this instance, so emissions run concurrently
     * and may reach the stream out of call order.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    override fun reportCall(
        action: Action,
        duration: Duration?,
    ) {
        // Calls reported without a duration produce no event.
        if (duration != null) {
            // The name is read on the caller's thread, before the coroutine starts.
            val name = action.name()
            scope.launch {
                Services.events.emit(
                    TimedValue(
                        value = name,
                        duration = duration,
                    ),
                )
            }
        }
    }

    override fun reportCancellation(
        result: CompletionResult,
        action: Action,
        duration: Duration?,
    ) {
        // Only NORMAL cancellations with a duration are emitted, and their event has the same
        // shape as a completed call, so the stream does not tell them apart.
        if (duration != null && result.cancel() == WaitMode.NORMAL) {
            val name = action.name()
            scope.launch {
                Services.events.emit(
                    TimedValue(
                        value = name,
                        duration = duration,
                    ),
                )
            }
        }
    }
}
