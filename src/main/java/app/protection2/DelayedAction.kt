/*
 * Calls view.prepare, then launches a coroutine that only waits, so calls arriving while that job
 * is still active return early without touching the view.
 */
package app.protection2

import app.cache3.SafeExecutor
import bradarix.VaultViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import scheduler.CoroutineContext2

class DelayedAction(
    private val view: VaultViewModel,
    context: CoroutineContext2
) : SafeExecutor<Unit>() {

    private val scope = CoroutineScope(context)
    private var job: Job? = null

    override fun compute(input: Unit) {
        // A null job counts as inactive, so the first call always proceeds.
        if (job?.isActive == true) return
        view.prepare()
        job = scope.launch {
            delay(1000) // ignores further calls for one second
        }
    }
}
