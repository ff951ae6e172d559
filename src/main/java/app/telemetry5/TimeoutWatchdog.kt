package app.telemetry5

import app.sync.model.Action
import app.sync.model.FixedPolicy
import app.sync.model.WaitMode
import kotlin.time.Duration.Companion.minutes
import kotlin.time.TimeSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

class TimeoutWatchdog(
    private val startMark: TimeSource.Monotonic.ValueTimeMark,
    private val reporters: TimedRequestRunner,
    private val request: Action,
    private val flow: Flow<*>,
) {
    // Reports a timeout to every listener if the flow yields nothing within two minutes,
    // then waits for the flow and reports the completed call.
    suspend fun awaitAndReport() {
        // A null first value also counts as a timeout, since withTimeoutOrNull returns null either
        // way.
        val timedOut = withTimeoutOrNull(2.minutes) { flow.first() } == null
        if (timedOut) {
            reporters.listeners.forEach { reporter ->
                reporter.reportCancellation(
                    FixedPolicy(WaitMode.TIMEOUT),
                    request,
                    startMark.elapsedNow(),
                )
            }
        }
        // Collects again with no time limit, so the call is still reported after a timeout, and
        // elapsed covers the whole wait.
        flow.first()
        val elapsed = startMark.elapsedNow()
        reporters.listeners.forEach { it.reportCall(request, elapsed) }
    }
}
