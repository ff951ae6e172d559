/*
 * Reports a harmful-page block at most once per one-second window. Each report notifies config and
 * logs a tracked event with a fixed browser name. It then launches a coroutine that only waits one
 * second.
 */
package app.protection2

import app.cache3.SafeExecutor
import app.permissions.EventTracker
import bradarix.VaultViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import scheduler.CoroutineContext2

class HarmfulPageReporter(
    private val config: VaultViewModel,
    context: CoroutineContext2,
    private val reporter: EventTracker
) : SafeExecutor() {

    private var reportJob: Job? = null
    private val scope = CoroutineScope(context)

    override fun onReport(unit: Unit) {
        // Skips the report while the previous one is still within its one-second window
        val job = reportJob
        val isActive = job != null && job.isActive
        if (isActive) return
        config.onHarmfulPageBlocked()
        val browserName = "Google Chrome"
        val params = reporter.trackEvent("browser", browserName)
        reporter.logEvent("block_page_harmful_event", params, null, true)
        // The launched job does nothing but wait. While it is active, onReport returns early, and
        // that is what spaces the reports apart.
        reportJob = scope.launch {
            delay(1000)
        }
    }

    companion object
}
