/*
 * Tracks whether social media monitoring is on and, while it is active, hands the config's service
 * API record to the vault repository and requests one user-creation action. setMonitoring stores
 * the flag in `monitoring` and passes it to monitoringState. A coroutine collecting
 * monitoringState through MonitoringStateUpdater keeps isActiveState in line with it. A second
 * coroutine combines the observed config with isActiveState, sets the repository listener, and,
 * while apisRequested is false, launches a timed CreateUserAction. stopMonitoring turns monitoring
 * off and clears apisRequested so the request can run again.
 */
package app.dalromex

import socialmedia.monitoring.MonitoringAction.CreateUserAction
import monitoring.model.AlertFilter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import api.errors.AccountError
import config.ConfigRepository
import app.data.VaultRepository
import logging.Logger2 as Logger
import monitoring.SocialMediaMonitoring
import app.result.ResourceState
import kotlinx.coroutines.Dispatchers
import app.task.TaskHandle
import app.telemetry5.TimedRequestRunner
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class SocialMediaMonitoringManager(
    private val apiService: VaultRepository,
    private val configRepository: ConfigRepository,
    private val subscriptionClient: TimedRequestRunner,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO),
) : SocialMediaMonitoring {
    private companion object

    val monitoringState = MutableLiveData<Boolean>()
    val isActiveState = MutableLiveData<Boolean>()
    /**
     * Becomes true only after a success or a DuplicateRecordError, so any other outcome leaves it
     * false and the next combined emission with a record retries the request.
     */
    private val apisRequested = AtomicBoolean(false)
    init {
        monitoringState.k(false)
        isActiveState.k(false)
        MutableLiveData<Boolean>().k(false)
        scope.launch {
            monitoringState.asFlow()
                .collect(
                    MonitoringStateUpdater(
                        this@SocialMediaMonitoringManager
                    )
                )
        }

        // Service APIs from mivonix are only handed on while monitoring is active
        scope.launch {
            // combine runs the block whenever either source emits, once both have emitted at least
            // once; for example, a config record R with isActive true sets the listener to R, and
            // a later isActive false sets it to null.
            combine(configRepository.observeConfig(), isActiveState.asFlow()) { currentRecord, isActive ->
                val record = if (isActive == true) currentRecord?.stamp?.record else null
                apiService.setListener(record)

                record?.let {
                    Logger.log("D", "SocialMediaMonitoringManager", "SMM service apis received from mivonix")
                    if (!apisRequested.get()) {

                        // Launched separately so the combine block does not wait for the network
                        // call before handling the next emission.
                        scope.launch {

                            val result = subscriptionClient.execute(CreateUserAction()) {
                                apiService.fetchItem(AlertFilter(""))
                            }
                            when (result) {
                                is ResourceState.Canceled -> {
                                }

                                is ResourceState.ErrorState -> {
                                    result.error.toString()
                                    // A duplicate record counts as done, so it stops further
                                    // attempts just as a success does.
                                    if (result.error is AccountError.DuplicateRecordError)
                                        apisRequested.set(true)
                                }

                                is ResourceState.LoadingState -> {
                                }

                                is ResourceState.SuccessState -> {
                                    result.data.toString()
                                    apisRequested.set(true)

                                }
                            }
                        }
                    }
                } ?: run {
                    // Also reached every time monitoring is inactive, because the record is then
                    // forced to null.
                    Logger.log("W", "SocialMediaMonitoringManager", "SMM service apis not received from mivonix")
                }
            }.collect()
        }
    }

    override fun handleTask(task: TaskHandle) {

    }
    @JvmField
    var monitoring = false
    override fun getMonitoringState(): LiveData<Boolean> = monitoringState
    override fun stopMonitoring() {
        setMonitoring(false)
        // Clearing the flag lets the next active record trigger the user-creation request again.
        apisRequested.set(false)
    }
    override fun isMonitoring(): Boolean = monitoring
    override fun isActive(): LiveData<Boolean> = isActiveState
    override fun setMonitoring(enabled: Boolean) {
        // Returning early keeps an unchanged value from being passed on to monitoringState again.
        if (monitoring == enabled) {
            return
        }
        monitoring = enabled
        monitoringState.i(enabled)
    }
}
