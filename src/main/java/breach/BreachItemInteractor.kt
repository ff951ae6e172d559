/*
 * Loads the articles for a single news feed through repository.getArticles, but only while the
 * breach news feature flag is set. The flow yields ResourceState values carrying a list of
 * BreachArticle or an ApiError. Feature state lives wholly in settings: isActive exposes its
 * LiveData, reload resets it, and createFlow checks its current value before choosing a path.
 */
package breach

import androidx.lifecycle.LiveData
import app.breach.events.BreachNewsEvent
import app.breach.model.ApiError
import app.breach.model.BreachArticle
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
class BreachItemInteractor(
    val settings: BreachNewsFeatureManager,
    val repository: BreachRepository,
    val executor: TimedRequestRunner,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : AsyncSpdxParams<BreachNewsFeed, List<BreachArticle>>(dispatcher), BreachFeature {
    override fun reload(): Unit = settings.reset()

    override fun handleEvent(handle: TaskHandle) {
    }

    override fun isActive(): LiveData<Boolean> = settings.state

    /**
     * The whole feed object is the request and is handed to the repository as is.
     */
    override fun createFlow(request: BreachNewsFeed): Flow<ResourceState<List<BreachArticle>, ApiError>> {
        return when {
            // A false or null flag value means the repository is never touched. Instead, flowOf
            // emits exactly one ErrorState and then completes.
            settings.state.value == true -> executor.collectWithTimeout(
                BreachNewsEvent.GetArticleByTopicEvent()
            ) {
                // The call runs through executor.collectWithTimeout, tagged with
                // BreachNewsEvent.GetArticleByTopicEvent.
                repository.getArticles(request)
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
