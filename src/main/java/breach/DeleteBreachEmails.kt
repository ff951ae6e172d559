/*
 * Deletes the given breach emails through BreachRepository while the breach news feature is on.
 * createFlow passes the requested id list to deleteEmails, wrapped by collectWithTimeout and
 * tagged with UnsubscribeTopicsEvent. If the feature flag is false or has not been emitted yet,
 * the result is a single NotActiveError instead. Event handling and reset are delegated to
 * BreachNewsFeatureManager.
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

class DeleteBreachEmails(
    private val featureToggles: BreachNewsFeatureManager,
    private val breachRepository: BreachRepository,
    private val flowRunner: TimedRequestRunner,
    dispatcher: CoroutineDispatcher=Dispatchers.IO
):PrefsCache<List<String>>(dispatcher), BreachFeature {

    override fun createFlow(request:List<String>):Flow<*>{
        // The ids are forwarded untouched; nothing here checks for an empty list or duplicates.
        val emailIds=request
        // The gate is evaluated at the moment createFlow runs, before any collection starts.
        return  if(featureToggles.lastEmittedLiveData.value==true) {
            flowRunner.collectWithTimeout(BreachNewsEvent.UnsubscribeTopicsEvent()) {
                breachRepository.deleteEmails(emailIds)
            }
        } else {
            flowOf(ResourceState.ErrorState(ApiError.StateError.NotActiveError("Breach news feature is not active.")))
        }
    }

    override fun onEventReceived(task:TaskHandle){ featureToggles.onEventReceived(task) }
    override fun reset(){ featureToggles.reset() }
    override val isActive:LiveData<Boolean> get() = featureToggles.lastEmittedLiveData

}
