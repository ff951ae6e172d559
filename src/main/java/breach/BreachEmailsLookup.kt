/*
 * Loads breach emails from BreachRepository, taking a Boolean request that is passed on as the
 * force-refresh argument. The feature gate is checked when createFlow runs, not when the class is
 * built. An active feature yields the repository call wrapped by collectWithTimeout under
 * GetRecentArticlesEvent. An inactive or unknown state yields a single NotActiveError. Lifecycle
 * calls and isActive are forwarded to the shared feature manager.
 */
package breach

import androidx.lifecycle.LiveData
import app.breach.events.BreachNewsEvent
import app.breach.model.ApiError
import app.breachnews.BreachNewsFeatureManager
import app.cache3.PrefsCache
import app.permissions.BreachFeature
import app.result.ResourceState
import app.task.TaskHandle
import app.telemetry5.TimedRequestRunner
import app.topics.BreachRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class BreachEmailsLookup(
    private val featureToggles: BreachNewsFeatureManager,
    private val breachRepository: BreachRepository,
    private val flowRunner: TimedRequestRunner,
    dispatcher: CoroutineDispatcher=Dispatchers.IO
):PrefsCache<Boolean>(dispatcher), BreachFeature {

    override fun createFlow(request:Boolean):Flow<*>{
        // The request value goes unchanged to getBreachEmails as its only argument.
        val forceRefresh=request

        // The check uses == true, so both false and a null value lead to the error branch.
        return  if(featureToggles.lastEmittedLiveData.value==true) {
            flowRunner.collectWithTimeout(BreachNewsEvent.GetRecentArticlesEvent()) {
                breachRepository.getBreachEmails(forceRefresh)
            }
        } else {
            flowOf(ResourceState.ErrorState(ApiError.StateError.NotActiveError("Breach news feature is not active.")))
        }
    }

    override fun onEventReceived(task:TaskHandle){ featureToggles.onEventReceived(task) }
    override fun reset(){ featureToggles.reset() }
    override val isActive:LiveData<Boolean> get() = featureToggles.lastEmittedLiveData

    private companion object
}
