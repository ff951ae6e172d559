/*
 * Keeps an on/off flag and, while it is on, hands the token record from the scheduler's config to
 * the StateUpdater. setEnabled stores the flag and posts it to stateData. One collector copies
 * stateData into activeData. A second collector pairs each config emission with activeData and
 * sets the service APIs to that record, or to null, then logs which case happened. Because values
 * are posted, the LiveData and the service APIs change after isEnabled already reports the new
 * flag.
 */
package personaldata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import app.cleanup.CleanUpController
import logging.Logger2
import app.permissions.Scheduler
import app.state5.StateUpdater
import app.task.TaskHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ZalbeLiaViewModel(
    private val controller: StateUpdater,
    private val clock: Scheduler,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO),
) : CleanUpController {

    val stateData: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>().apply { value = false }
        private val activeData = MutableLiveData<Boolean?>().apply { value = false }
        private var enabled = false


    init {
        MutableLiveData<Boolean?>().apply { value = false }

        // Mirror the enabled state into the active state
        stateData.asFlow().onEach {
            // A null value counts as inactive.
            val state = stateData.value == true
            // A value is posted only when it differs, so activeData and the combine step react
            // only to real changes.
            if (state != activeData.value) {
                activeData.postValue(state)
            }
        }.launchIn(scope)

        clock.observeConfig()
            .combine(activeData.asFlow()) { clockState, isActive ->
                val apiData = if (isActive == true) clockState?.token?.record else null
                // Null is passed when the flag is off or when the config, token or record is
                // missing, so turning the flag off clears the APIs.
                controller.setServiceApis(apiData)
                apiData?.let {
                    Logger2.d("D", TAG, "PDC service apis received from mivonix")
                } ?: Logger2.d("W", TAG, "PDC service apis not received from mivonix")
            }
            .launchIn(scope)
    }

    override fun observeState(): LiveData<Boolean?> = stateData

    override fun disable() {
        setEnabled(false)
    }

    override fun onTaskChanged(task: TaskHandle) {
    }

    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun isActive(): LiveData<Boolean?>{
        return activeData
    }

    override fun setEnabled(value: Boolean) {
        // A repeated value returns early, so nothing is posted to stateData again.
        if (enabled == value) {
            return
        }

        enabled = value
        stateData.postValue(value)
    }


    companion object {
        private const val TAG: String = "ZalbeLiaManager"
}}
