/*
 * Passes a list of string ids to repository.getBreachIds when the breach news feature is on, and
 * returns a flow whose success payload is Unit. The base class is built with the dispatcher and
 * calls createFlow with the id list. Both isActive and the gate in createFlow read settings.state,
 * and reload hands off to settings.reset.
 */
package breach

import androidx.lifecycle.LiveData
import app.breach.events.BreachNewsEvent
import app.breach.model.ApiError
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
class BreachIdsInteractor(
    val settings: BreachNewsFeatureManager,
    val repository: BreachRepository,
    val executor: TimedRequestRunner,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : AsyncSpdxParams<List<String>, Unit>(dispatcher), BreachFeature {
    override fun reload(): Unit = settings.reset()

    override fun handleEvent(handle: TaskHandle) {
    }

    override fun isActive(): LiveData<Boolean> = settings.state

    override fun createFlow(request: List<String>): Flow<ResourceState<Unit, ApiError>> {
        return when {
            // Only an exact true passes the gate. For example, an unset LiveData gives null, so
            // the flow emits one NotActiveError instead of calling the repository.
            settings.state.value == true -> executor.collectWithTimeout(
                BreachNewsEvent.SubscribeTopicsEvent()
            ) {
                // The list goes through unchanged, so an empty list still reaches the repository.
                repository.getBreachIds(request)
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
