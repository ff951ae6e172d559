/*
 * Runs a cancel request against the repository only while the breach news feature is on, and
 * delivers the outcome as a flow of ResourceState values. The base class gets the dispatcher, and
 * createFlow receives a Unit request and yields a list of news feeds on success. The LiveData
 * returned by isActive is the same one that createFlow reads, so what observers see is what
 * decides the branch.
 */
package breach

import androidx.lifecycle.LiveData
import app.breach.events.BreachNewsEvent
import app.breach.model.ApiError
import app.breach.model.BreachNewsFeed
import app.breachnews.BreachNewsFeatureManager
import app.permissions.BreachFeature
import app.result.ResourceState
import app.task.TaskHandle
import app.telemetry5.TimedRequestRunner
import app.topics.BreachRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Domain level access to [BreachRepository]
 *
 * @param settings Settings holding the breach news feature state.
 * @param repository Repository the request is run against.
 * @param dispatcher Specify IO context.
 */
class BreachCancelInteractor(
    val settings: BreachNewsFeatureManager,
    val repository: BreachRepository,
    val executor: TimedRequestRunner,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : AsyncSpdxParams<Unit, List<BreachNewsFeed>>(dispatcher), BreachFeature {
    /**
     * Only the settings object is reset, because this class holds nothing of its own but its
     * constructor references.
     */
    override fun reload(): Unit = this.settings.reset()

    override fun handleEvent(handle: TaskHandle) {
    }

    override fun isActive(): LiveData<Boolean> = settings.state

    override fun createFlow(request: Unit): Flow<ResourceState<List<BreachNewsFeed>, ApiError>> {
        return when {
            // The flag is read once, when the flow is built. A false value, or a LiveData that has
            // not yet received any value (null), takes the error branch.
            settings.state.value == true -> executor.collectWithTimeout(
                BreachNewsEvent.GetTopicsEvent()
            ) {
                // This runs inside executor.collectWithTimeout, tagged with
                // BreachNewsEvent.GetTopicsEvent.
                repository.cancel()
            }
            else -> flowOf(
                ResourceState.ErrorState(
                    ApiError.StateError.NotActiveError(
                        "Breach news feature is not active."
                    )
                )
            )
        }
    }
}
