/*
 * Wraps a status flow so collectors see only statuses at or above PROVISIONED; each collect call
 * subscribes to the upstream anew through a filtering collector.
 */
package features2

import app.error.ProvisionStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProvisionedStateFlow(private val upstream: Flow<ProvisionStatus>) : Flow<ProvisionStatus> {

    override suspend fun collect(collector: FlowCollector<ProvisionStatus>) {
        upstream.collect(ProvisionedStateCollector(collector))
    }

    // Passes on only statuses that are at least PROVISIONED
    private class ProvisionedStateCollector(
        private val collector: FlowCollector<ProvisionStatus>
    ) : FlowCollector<ProvisionStatus> {

        override suspend fun emit(value: ProvisionStatus) {
            // The check relies on ProvisionStatus's own ordering; lower statuses are dropped
            // silently, not buffered or counted.
            if (value >= ProvisionStatus.PROVISIONED) {
                collector.emit(value)
            }
        }
    }
}
