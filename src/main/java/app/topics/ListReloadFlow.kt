/*
 * Checks a list of keys through TopicManagerImpl.checkTopics and, only when the check succeeds,
 * streams the local articles for those keys into a downstream collector as Unit results. A failed
 * or canceled check is forwarded once, and the local read is skipped. ReloadResultCollector calls
 * the remote sync-flag getter before each success it relays.
 */
package app.topics

import kotlinx.coroutines.flow.FlowCollector
import app.breach.model.ApiError
import app.result.ResourceState

internal class ListReloadFlow(
    private val repository: TopicManagerImpl,
    private val keys: List<String>,
) {

    suspend fun collectInto(collector: FlowCollector<ResourceState<Unit, ApiError>>) {
        // The third argument is passed positionally as false, and its meaning is set by
        // checkTopics; a loading or other state from the check emits nothing.
        when (val result = TopicManagerImpl.checkTopics(
            repository = repository,
            articles = keys,
            false
        )) {
            is ResourceState.Canceled -> collector.emit(ResourceState.Canceled(result.reason))

            is ResourceState.SuccessState -> repository.local.getArticles(keys).collect(
                ReloadResultCollector(
                    repository = repository,
                    collector = collector,
                ),
            )

            is ResourceState.ErrorState -> collector.emit(ResourceState.ErrorState(result.error))

            else -> Unit
        }
    }

    internal class ReloadResultCollector(
        private val repository: TopicManagerImpl,
        private val collector: FlowCollector<ResourceState<Unit, ApiError>>,
    ) : FlowCollector<ResourceState<Unit, ApiError>> {

        override suspend fun emit(value: ResourceState<Unit, ApiError>) = handleResult(value)

        private suspend fun handleResult(result: ResourceState<Unit, ApiError>) = when (result) {
            is ResourceState.SuccessState -> {
                // The returned value is not used; this call finishes before success is emitted
                // downstream.
                repository.remote.getSyncFlag()

                collector.emit(ResourceState.SuccessState(Unit))
            }

            is ResourceState.ErrorState -> collector.emit(ResourceState.ErrorState(result.error))

            is ResourceState.Canceled -> collector.emit(ResourceState.Canceled(result.reason))

            else -> Unit
        }
    }
}
