/*
 * Loads cached topics into a shared state flow by collecting the local cache through a
 * StateUpdater, which resolves, filters and orders each list. Also provides the comparator that
 * orders topics by their nullable description.
 */
package app.topics

import app.breach.model.ApiError
import app.breach.model.BreachNewsFeed
import app.result.ResourceState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import ordering.ComparisonUtils

class TopicListLoader(
    private val repository: TopicManagerImpl,
    private val state: MutableStateFlow<ResourceState<List<BreachNewsFeed>, ApiError>>
) {

    class ByKeyComparator : Comparator<BreachNewsFeed> {
        override fun compare(a: BreachNewsFeed, b: BreachNewsFeed): Int {
            return ComparisonUtils.compareNullable(a.description, b.description)
        }
    }

    /**
     * Suspends for as long as the cached-topics flow keeps emitting.
     */
    suspend fun load() {
        // Downstream discards the Unit emitted after each state update
        repository.local.cachedTopics()
            .collect(StateUpdater(FlowCollector { }, repository, state))
    }
}
