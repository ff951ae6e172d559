package app.vault2

import app.state7.Snapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps each snapshot to its authorization code, if any. */
class AuthCodeFlow(private val source: Flow<Snapshot?>) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(AuthCodeCollector(collector))
    }

    /** Emits the "authorizationCode" tag of each snapshot, or null when it is missing. */
    private class AuthCodeCollector(private val downstream: FlowCollector<String?>) : FlowCollector<Snapshot?> {

        override suspend fun emit(value: Snapshot?) {
            // A null snapshot, or a missing relay, record, tags or key, yields null. A non-string
            // tag value throws ClassCastException.
            val code = value?.run {
                val categories = VaultActivationManager.categories
                relay?.record?.tags?.get("authorizationCode") as String?
            }
            downstream.emit(code)
        }
    }
}
