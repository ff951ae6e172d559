/*
 * Subscribes to local data for a fixed list of topic names and relays each result to a caller's
 * collector. Each value is rebuilt before forwarding: success becomes SuccessState(Unit), errors
 * and cancellations keep their error or reason, and any other state, such as loading, is dropped.
 */
package app.topics

import app.breach.model.ApiError
import app.result.ResourceState
import kotlinx.coroutines.flow.FlowCollector

internal class TopicSubscriber(
    private val repository: TopicManagerImpl,
    private val topics: List<String>
) {
    private class ResultForwarder(
        private val downstream: FlowCollector<ResourceState<Unit, ApiError>>
    ) : FlowCollector<ResourceState<Unit, ApiError>> {

        override suspend fun emit(value: ResourceState<Unit, ApiError>) {
            forward(value)
        }

        private suspend fun forward(value: ResourceState<Unit, ApiError>) {
            when (value) {
                is ResourceState.SuccessState -> downstream.emit(ResourceState.SuccessState(Unit))
                is ResourceState.ErrorState -> downstream.emit(ResourceState.ErrorState(value.error))
                is ResourceState.Canceled -> downstream.emit(ResourceState.Canceled(value.reason))
                else -> Unit
            }
        }
    }

    suspend fun subscribe(
        collector: FlowCollector<ResourceState<Unit, ApiError>>
    ) {
        // Suspends while the local flow emits, and the caller's collector only ever sees forwarded
        // states.
        repository.local
            .topicsFor(topics)
            .collect(
                collector = ResultForwarder(collector)
            )
    }
}
