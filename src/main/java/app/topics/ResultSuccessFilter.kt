/*
 * Emits each feed-list result downstream and returns true only for a loading state, so a caller
 * can keep waiting for a final state.
 */
package app.topics

import kotlinx.coroutines.flow.FlowCollector
import app.breach.model.ApiError
import app.breach.model.BreachNewsFeed
import app.result.ResourceState

internal class ResultSuccessFilter {

    // Forwards the result; true while it is still loading.
    suspend operator fun invoke(
        collector: FlowCollector<ResourceState<List<BreachNewsFeed>, ApiError>>,
        result: ResourceState<List<BreachNewsFeed>, ApiError>,
    ) : Boolean {
        collector.emit(result)

        // Success, error and cancellation all return false.
        return result is ResourceState.LoadingState
    }
}
