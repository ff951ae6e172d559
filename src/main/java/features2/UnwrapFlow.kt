/*
 * Turns a flow of outcomes into a flow of plain statuses, keeping only successful ones;
 * collectWithTimeout chains it before ProvisionedStateFlow to await provisioning.
 */
package features2

import app.error.ProvisionStatus
import app.result.Outcome
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnwrapFlow(private val upstream: Flow<Outcome<ProvisionStatus>>) : Flow<ProvisionStatus> {

    override suspend fun collect(collector: FlowCollector<ProvisionStatus>) {
        upstream.collect(StateFilterCollector(collector))
    }

    // Passes on the data of successful outcomes and drops all others
    private class StateFilterCollector(
        private val collector: FlowCollector<ProvisionStatus>
    ) : FlowCollector<Outcome<ProvisionStatus>> {

        override suspend fun emit(value: Outcome<ProvisionStatus>) {
            // Non-success outcomes map to null here, and the check below drops them without
            // emitting, so errors are neither rethrown nor passed downstream.
            val status = if (value is Outcome.Success) value.data else null
            if (status != null) {
                collector.emit(status)
            }
        }
    }
}
