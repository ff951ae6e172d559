/*
 * Fetches a single BreachArticle for a string request through repository.getArticle, gated on the
 * breach news feature flag. Results arrive as ResourceState values from the flow built by
 * createFlow, with the dispatcher passed to the base class. Settings owns the flag: isActive
 * returns its LiveData, reload calls its reset, and handleEvent does nothing with the handle.
 */
package breach

import androidx.lifecycle.LiveData
import app.breach.events.BreachNewsEvent
import app.breach.model.ApiError
import app.breach.model.BreachArticle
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
class BreachQueryInteractor(
    val settings: BreachNewsFeatureManager,
    val repository: BreachRepository,
    val executor: TimedRequestRunner,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : AsyncSpdxParams<String, BreachArticle>(dispatcher), BreachFeature {
    override fun reload(): Unit = settings.reset()

    override fun handleEvent(handle: TaskHandle) {
    }

    override fun isActive(): LiveData<Boolean> = settings.state

    /**
     * The string is forwarded untouched, so an empty string still reaches the repository when the
     * feature is on.
     */
    override fun createFlow(request: String): Flow<ResourceState<BreachArticle, ApiError>> {
        return when {
            // A null flag counts as inactive. Only true selects the executor path, tagged with
            // BreachNewsEvent.GetBreachArticleEvent.
            settings.state.value == true -> executor.collectWithTimeout(
                BreachNewsEvent.GetBreachArticleEvent()
            ) {
                repository.getArticle(request)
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
