/*
 * Passes each snapshot's credentials downstream, sending null for a null snapshot or missing
 * credentials.
 */
package app.scan7

import app.state7.Snapshot
import kotlinx.coroutines.flow.FlowCollector

class CredentialMapCollector(
    val collect: FlowCollector<Snapshot.WorkPair?>
) : FlowCollector<Snapshot?> {
    override suspend fun emit(value: Snapshot?) {
        val credentials = value?.credentials
        collect.emit(credentials)
    }
}
