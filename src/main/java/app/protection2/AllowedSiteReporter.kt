/*
 * Throttles the allowed_site analytics event. execute logs it only when the last launched
 * one-second delay job has finished, then launches a new delay job on the IO scope.
 */
package app.protection2

import app.cache3.SafeExecutor
import app.permissions.EventTracker
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import scheduler.CoroutineContext2

class AllowedSiteReporter @Inject constructor(
    private val analytics: EventTracker,
    ioContext: CoroutineContext2
) : SafeExecutor<Unit, Unit>() {
    private val scope = CoroutineScope(ioContext)

    private var job: Job? = null

    override fun execute(params: Unit) {
        val activeJob = job
        // A null job on the first call or a finished job lets the event log. For calls at 0 s, 0.5
        // s and 1.2 s it logs once, because the job started at 0.5 s runs until 1.5 s.
        if (activeJob?.isActive != true) {
            analytics.logEvent("allowed_site", null, null, true)
        }
        // Restart the one-second window; the event is only logged when no window is running
        job = scope.launch {
            delay(1_000L)
        }
    }

    companion object {
    }
}
