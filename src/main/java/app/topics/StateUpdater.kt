/*
 * Collects each feed-list state from upstream and, on success, resolves the list again through the
 * repository's observeTopics, then writes the featured topics, sorted by description, into the
 * shared state flow. Error and cancellation states, whether incoming or from the resolution, are
 * copied into the state with their error or reason, and any other state leaves it unchanged. After
 * every value a Unit is emitted to upstream.
 */
package app.topics

import app.breach.model.ApiError
import app.breach.model.BreachNewsFeed
import app.result.ResourceState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal class StateUpdater(
    private val upstream: FlowCollector<Unit>,
    private val repository: TopicManagerImpl,
    private val state: MutableStateFlow<ResourceState<List<BreachNewsFeed>, ApiError>>
) : FlowCollector<ResourceState<List<BreachNewsFeed>, ApiError>> {

    override suspend fun emit(value: ResourceState<List<BreachNewsFeed>, ApiError>) {
        when (value) {
            is ResourceState.SuccessState -> {
                // first() takes only the first emission of observeTopics, so later changes from
                // that flow never reach state.
                when (
                    val result = repository
                        .observeTopics(value.data)
                        .first()
                ) {
                    is ResourceState.SuccessState -> {
                        // featured == true drops topics whose flag is false or null.
                        val list = result.data
                            .sortedWith(TopicListLoader.ByKeyComparator())
                            .filter { it.featured == true }

                        state.update { ResourceState.SuccessState(list) }
                    }

                    is ResourceState.ErrorState -> state.update {
                        ResourceState.ErrorState(result.error)
                    }

                    is ResourceState.Canceled -> state.update {
                        ResourceState.Canceled(result.reason)
                    }

                    else -> Unit
                }
            }

            is ResourceState.ErrorState -> state.update {
                ResourceState.ErrorState(value.error)
            }

            is ResourceState.Canceled -> state.update {
                ResourceState.Canceled(value.reason)
            }

            else -> Unit
        }

        // Runs on every branch, so upstream receives exactly one Unit per incoming value.
        upstream.emit(Unit)
    }
}
