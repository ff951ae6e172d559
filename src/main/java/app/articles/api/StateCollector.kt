/*
 * Keeps the repository's session state in step with the snapshot flow. Each emitted snapshot
 * replaces that state with either a new ApiServiceFactory, built from the gauge pair and the
 * repository settings, or null. collectSessionState suspends for as long as the flow keeps
 * emitting.
 */
package app.articles.api

import app.state7.Snapshot
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import api.account.ApiServiceFactory

internal class StateCollector(private val repository: ArticleRepository) {

    suspend fun collectSessionState() {
        repository.api.snapshots().collect(Collector(repository))
    }

    private class Collector(private val repository: ArticleRepository) : FlowCollector<Snapshot?> {
        override suspend fun emit(snapshot: Snapshot?) {
            val sessionState = repository.sessionState
            // The service is only available while both parts of the snapshot are present
            sessionState.update {
                // A null snapshot or null gauge also clears the state, and a new factory is built
                // on every emission, even when the pair is unchanged.
                snapshot?.gauge?.let { gauge ->
                    val url = gauge.first
                    val key = gauge.second
                    if (url != null && key != null) {
                        ApiServiceFactory(url, key, repository.settings)
                    } else {
                        null
                    }
                }
            }
        }
    }
}
