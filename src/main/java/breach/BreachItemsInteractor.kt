/*
 * Unsubscribes a list of news feeds through repository.unsubscribe when the breach news feature is
 * on, and reports success as Unit inside a ResourceState flow. The dispatcher is handed to the
 * base class, which takes a list of feeds as its request type. The settings LiveData serves both
 * as the gate read in createFlow and as the value returned by isActive.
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
class BreachItemsInteractor(
    val settings: BreachNewsFeatureManager,
    val repository: BreachRepository,
    val executor: TimedRequestRunner,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : AsyncSpdxParams<List<BreachNewsFeed>, Unit>(dispatcher), BreachFeature {
    override fun reload(): Unit = settings.reset()

    override fun handleEvent(handle: TaskHandle) {
    }

    override fun isActive(): LiveData<Boolean> = settings.state

    /**
     * The list is not checked here, so an empty or duplicated list is passed on exactly as given.
     */
    override fun createFlow(request: List<BreachNewsFeed>): Flow<ResourceState<Unit, ApiError>> {
        return when {
            // The gate samples settings.state.value at the moment createFlow is called. A later
            // change to the flag does not alter a flow that has already been built.
            settings.state.value == true -> executor.collectWithTimeout(
                BreachNewsEvent.UnsubscribeTopicsEvent()
            ) {
                // This runs inside executor.collectWithTimeout, tagged with
                // BreachNewsEvent.UnsubscribeTopicsEvent.
                repository.unsubscribe(request)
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
