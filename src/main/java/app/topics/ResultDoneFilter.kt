/*
 * Relays one feed-list result to a collector and tells the caller whether more results should be
 * awaited.
 */
package app.topics

import kotlinx.coroutines.flow.FlowCollector
import app.breach.model.ApiError
import app.breach.model.BreachNewsFeed
import app.result.ResourceState

internal class ResultDoneFilter {

    // Forwards the result; true while it is still loading.
    suspend operator fun invoke(
        collector: FlowCollector<ResourceState<List<BreachNewsFeed>, ApiError>>,
        result: ResourceState<List<BreachNewsFeed>, ApiError>,
    ) : Boolean {
        collector.emit(result)

        // Every state, loading included, is emitted first, so a caller that stops on false has
        // still received the final result.
        return result is ResourceState.LoadingState
    }
}
