package features2

import app.error.ProvisionStatus
import app.result.Outcome
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration.Companion.minutes

// Waits up to two minutes for a successful outcome with at least a provisioned status, then runs the callback
suspend fun collectWithTimeout(flow: Flow<Outcome<ProvisionStatus>>, onTimeout: () -> Unit) {
    withTimeout(2.minutes) {
        ProvisionedStateFlow(UnwrapFlow(flow)).first()
        // Runs only once a matching status arrives. After two minutes withTimeout throws instead,
        // and this call is skipped.
        onTimeout()
    }
}
