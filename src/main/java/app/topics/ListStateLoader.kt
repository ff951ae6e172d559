/*
 * Loads all locally stored article keys and turns them into the shared news-feed list state. load
 * subscribes to the local source with a ListStateCollector. That collector hands each key list to
 * TopicManagerImpl.collectTopics, which fills the MutableStateFlow, and it writes cancellations
 * into that state directly.
 */
package app.topics

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import app.breach.model.ApiError
import app.breach.model.BreachNewsFeed
import app.result.ResourceState

internal class ListStateLoader(
    private val repository: TopicManagerImpl,
    private val state: MutableStateFlow<ResourceState<List<BreachNewsFeed>, ApiError>>,
) {

    suspend fun load() {
        repository.local.getAllArticles().collect(
            ListStateCollector(repository = repository, state = state),
        )
    }

    internal class ListStateCollector(
        private val repository: TopicManagerImpl,
        private val state: MutableStateFlow<ResourceState<List<BreachNewsFeed>, ApiError>>,
    ) : FlowCollector<ResourceState<List<String>, ApiError>> {

        override suspend fun emit(value: ResourceState<List<String>, ApiError>) =
            handleResult(value)

        /**
         * A loading state is ignored, so the state keeps its previous value. An error still calls
         * collectTopics, passing null in place of the key list and leaving that case to
         * collectTopics.
         */
        private suspend fun handleResult(result: ResourceState<List<String>, ApiError>) =
            when (result) {
                is ResourceState.LoadingState -> Unit

                is ResourceState.SuccessState -> {
                    result.data.size
                    TopicManagerImpl.collectTopics(
                        repository = repository,
                        articles = result.data,
                        state = state,
                    )
                }

                is ResourceState.ErrorState -> TopicManagerImpl.collectTopics(
                    repository = repository,
                    articles = null,
                    state = state,
                )

                is ResourceState.Canceled -> {
                    // Replaces the state with the cancellation reason, whatever it held before.
                    state.update { ResourceState.Canceled(result.reason) }
                }
            }
    }
}
