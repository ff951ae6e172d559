/*
 * Requests the breach summary from BreachRepository behind the breach news feature gate. The Unit
 * request carries no data, so each call differs only by the gate's state at that moment. While the
 * feature is active, getBreachSummary runs inside collectWithTimeout tagged with
 * GetArchiveArticlesEvent. Otherwise callers receive a single-element flow with a NotActiveError.
 * Activity state, events and reset all belong to BreachNewsFeatureManager.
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

class BreachSummaryLookup(
    private val featureToggles: BreachNewsFeatureManager,
    private val breachRepository: BreachRepository,
    private val flowRunner: TimedRequestRunner,
    dispatcher: CoroutineDispatcher=Dispatchers.IO
):PrefsCache<Unit>(dispatcher), BreachFeature {

    override fun createFlow(request:Unit):Flow<*>{
        // The gate is read on every call, so a flow built while the feature was active is not
        // cancelled if it later turns off.
        return if(featureToggles.lastEmittedLiveData.value==true) {
            flowRunner.collectWithTimeout(BreachNewsEvent.GetArchiveArticlesEvent()) {
                breachRepository.getBreachSummary()
            }
        } else {
            flowOf(ResourceState.ErrorState(ApiError.StateError.NotActiveError("Breach news feature is not active.")))
        }
    }

    override fun onEventReceived(task:TaskHandle){ featureToggles.onEventReceived(task) }
    override fun reset(){ featureToggles.reset() }
    override val isActive:LiveData<Boolean> get() = featureToggles.lastEmittedLiveData

}
