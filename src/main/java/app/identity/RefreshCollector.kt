/*
 * For each snapshot, builds an HTTP client from the snapshot's probe record and puts it in
 * pendingState, then starts the manager when a client was built. A snapshot with no record leaves
 * pendingState null.
 */
package app.identity

import app.state7.Snapshot
import app.breach7.IdmHttpClient
import vt0.f_2

class RefreshCollector(val vs: PriteNoManager) : f_2<Snapshot?> {
    override suspend fun a(value: Snapshot?) {
        vs.pendingState.value = value?.probe?.record?.let { record ->
            IdmHttpClient(record, vs.jobStore, vs.prefs)
        }
        if (vs.pendingState.value != null) {
            vs.also { it.maybeStart() }
        } else vs.pendingState.value = null
    }
}
