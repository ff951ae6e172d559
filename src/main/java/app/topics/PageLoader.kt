/*
 * Runs one load into a shared state flow: it first checks the topics for the given ids and copies
 * a failed check into the flow. On a successful check it collects the cached articles for the same
 * ids. StateCollector turns each emitted value into an error, canceled or success update of that
 * same flow.
 */
package app.topics

import app.breach.model.ApiError
import app.result.ResourceState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class PageLoader(
    private val repository: TopicManagerImpl,
    private val pageIds: List<String>,
    private val state: MutableStateFlow<ResourceState<Unit, ApiError>>
) {
    suspend fun load() {
        val syncResult = repository.checkTopics(pageIds, false)

        if (syncResult !is ResourceState.SuccessState) {
            // Propagate a failed check to the state and stop
            if (syncResult is ResourceState.Canceled) {
                state.update { ResourceState.Canceled(syncResult.reason) }
            } else if (syncResult is ResourceState.ErrorState) {
                state.update { ResourceState.ErrorState(syncResult.error) }
            }
            // Any other non-success result, such as a loading value, also returns here and leaves
            // the state unchanged.
            return
        }

        val cached = repository.local.fetchArticles(pageIds)
        // Collection suspends until the cached flow completes, so load returns only after every
        // emitted value has been applied.
        cached.collect(StateCollector(repository, state))
    }

    private class StateCollector(
        private val repository: TopicManagerImpl,
        private val state: MutableStateFlow<ResourceState<Unit, ApiError>>
    ) : FlowCollector<ResourceState<Unit, ApiError>> {
        override suspend fun emit(value: ResourceState<Unit, ApiError>) {
            updateState(value)
        }

        private suspend fun updateState(value: ResourceState<Unit, ApiError>) {
            // Non-success values that are neither error nor canceled, for example loading, leave
            // the state untouched.
            if (value !is ResourceState.SuccessState) {
                if (value is ResourceState.ErrorState) {
                    state.update { ResourceState.ErrorState(value.error) }
                } else if (value is ResourceState.Canceled) {
                    state.update { ResourceState.Canceled(value.reason) }
                }
                return
            }
            // Wait for the remote sync step before reporting success
            repository.remote.getSyncFlag()

            // Success is written only after getSyncFlag returns; if that call throws, this update
            // is skipped.
            state.update { ResourceState.SuccessState(Unit) }
        }
    }
}
