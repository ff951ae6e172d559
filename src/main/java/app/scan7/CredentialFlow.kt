/*
 * Adapts a flow of nullable snapshots into a flow of their credential pairs by wrapping each
 * downstream collector.
 */
package app.scan7

import app.state7.Snapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CredentialFlow(private val wrapped: Flow<Snapshot?>) : Flow<Snapshot.WorkPair?> {
    override suspend fun collect(collector: FlowCollector<Snapshot.WorkPair?>) =
        wrapped.collect(CredentialMapCollector(collector))
}
