/*
 * Streams the locally stored articles for a list of keys into a downstream collector, reduced to
 * Unit results. collectInto subscribes the local source with a ForwardResultCollector, which
 * translates each emitted state.
 */
package app.topics

import kotlinx.coroutines.flow.FlowCollector
import app.breach.model.ApiError
import app.result.ResourceState

internal class KeysForwardFlow(
    private val repository: TopicManagerImpl,
    private val keys: List<String>,
) {

    suspend fun collectInto(collector: FlowCollector<ResourceState<Unit, ApiError>>) {
        repository.local.getArticlesForKeys(keys).collect(
            ForwardResultCollector(collector = collector),
        )
    }

    internal class ForwardResultCollector(
        private val collector: FlowCollector<ResourceState<Unit, ApiError>>,
    ) : FlowCollector<ResourceState<Unit, ApiError>> {

        override suspend fun emit(value: ResourceState<Unit, ApiError>) = handleResult(value)

        /**
         * Success is re-emitted as Success(Unit), and errors and cancellations keep their payload;
         * any other state, such as loading, is dropped.
         */
        private suspend fun handleResult(result: ResourceState<Unit, ApiError>) = when (result) {
            is ResourceState.SuccessState -> collector.emit(ResourceState.SuccessState(Unit))

            is ResourceState.ErrorState -> collector.emit(ResourceState.ErrorState(result.error))

            is ResourceState.Canceled -> collector.emit(ResourceState.Canceled(result.reason))

            else -> Unit
        }
    }
}
