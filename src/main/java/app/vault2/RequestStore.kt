/*
 * Keeps the current sessions keyed by token and republishes them, split by session subtype, as an
 * IdentityVault on a state flow. Every change to the entries happens under the entries monitor and
 * bumps a generation counter. All changes except clear then rebuild the published vault, while
 * clear publishes null. The snapshot methods pair the vault as it stood before a change with the
 * generation after it.
 */
package app.vault2

import auth2.IdentityVault
import auth2.SessionState
import kotlinx.coroutines.flow.MutableStateFlow

internal class RequestStore {
    data class Snapshot(
        val generation: Long,
        val data: IdentityVault?
    )

    /**
     * Insertion-ordered, so each published session list follows the order tokens were first added,
     * and re-putting an existing token keeps its place.
     */
    private val entries = linkedMapOf<String, SessionState>()
    private val stateFlow = MutableStateFlow<IdentityVault?>(null)

    // Incremented on every change to the entries
    private var generation: Long = 0L

    val stateView: MutableStateFlow<IdentityVault?> = stateFlow

    private fun publishState() {
        // JVM monitors are reentrant, so callers already holding this lock can call publishState.
        val snapshot = synchronized(entries) {
            val values = entries.values
            IdentityVault(
                basicSessions = values.filterIsInstance<SessionState.Basic>(),
                pendingSessions = values.filterIsInstance<SessionState.Pending>(),
                flaggedSessions = values.filterIsInstance<SessionState.Flagged>(),
                scopedSessions = values.filterIsInstance<SessionState.Scoped>(),
                extendedSessions = values.filterIsInstance<SessionState.Extended>(),
                legacySessions = values.filterIsInstance<SessionState.Legacy>(),
                activeSessions = values.filterIsInstance<SessionState.Active>(),
                windowSessions = values.filterIsInstance<SessionState.Window2>(),
                simpleSessions = values.filterIsInstance<SessionState.Simple>(),
                groupedSessions = values.filterIsInstance<SessionState.Grouped>(),
                fullSessions = values.filterIsInstance<SessionState.Full>(),
                minimalSessions = values.filterIsInstance<SessionState.Minimal>()
            )
        }
        stateFlow.value = snapshot
    }

    fun put(session: SessionState) {
        synchronized(entries) {
            entries[session.token] = session
            generation += 1
            publishState()
        }
    }

    fun remove(session: SessionState) {
        synchronized(entries) {
            // An unknown token changes nothing: no generation bump and no republish.
            if (entries.remove(session.token) != null) {
                generation += 1
                publishState()
            }
        }
    }

    fun clear() {
        synchronized(entries) {
            entries.clear()
            // Publishes null, not an empty vault.
            stateFlow.value = null
            generation += 1
        }
    }

    fun replaceIfPresent(session: SessionState) {
        synchronized(entries) {
            if (entries.containsKey(session.token)) {
                entries[session.token] = session
                generation += 1
                publishState()
            }
        }
    }

    fun removeAndSnapshot(session: SessionState): Snapshot {
        return synchronized(entries) {
            // Read before removal, so with generation 3 and a present token this returns
            // generation 4 with the pre-removal vault, while an absent token yields 3 with the
            // unchanged vault.
            val data = stateFlow.value
            remove(session)
            Snapshot(generation, data)
        }
    }

    fun replaceAndSnapshot(session: SessionState): Snapshot {
        return synchronized(entries) {
            val data = stateFlow.value
            replaceIfPresent(session)
            Snapshot(generation, data)
        }
    }

    fun restore(data: IdentityVault) {
        synchronized(entries) {
            entries.clear()
            // associateBy keeps only the last session for a duplicated token.
            entries.putAll(data.allSessions.associateBy { it.token })
            generation += 1
            publishState()
        }
    }
}
