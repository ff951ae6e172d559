/*
 * Polls KeyguardManager.isDeviceSecure once a second on a coroutine started at construction and
 * publishes each change into the MutableStateFlow that getFlow hands out. A change to unsecured
 * also logs an analytics event, and the flow reads true until the first poll lands.
 */
package breach2

import android.app.KeyguardManager
import app.permissions.EventTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class DeviceLockMonitor(
    val keyguardManager: KeyguardManager,
    val dispatcher: CoroutineDispatcher = Dispatchers.Default,
    val analytics: EventTracker
) :
    BreachFlowProvider {
    /**
     * Starts at true, so collectors see a secured device until the first poll reports otherwise.
     */
    private val secureState = MutableStateFlow(true)

    /**
     * Returns the same mutable flow that the poller writes, so callers can also set its value.
     */
    override fun getFlow(): MutableStateFlow<Boolean> = secureStateFlow

    private val secureStateFlow: MutableStateFlow<Boolean> = secureState
    private var job: Job? = null

    init {
        CoroutineScope(dispatcher).launch { restartJob() }
    }

    private suspend fun restartJob() {
        job?.cancel(null)

        job = coroutineScope {
            launch(dispatcher) {
                var lastKnownState: Boolean? = null

                // poll the keyguard once per second and publish changes
                while (isActive) {
                    try {
                        val oldDeviceSecured = lastKnownState
                        val newDeviceSecured = keyguardManager.isDeviceSecure

                        // On the first pass lastKnownState is null, so the current reading is
                        // always published; after that, repeated equal readings publish and log
                        // nothing.
                        if (oldDeviceSecured != newDeviceSecured) {
                            when (newDeviceSecured) {
                                true -> {}
                                false -> analytics.logEvent("device_protection_passcode_missing_event",null,null, false)
                            }
                            secureState.value = newDeviceSecured
                        }

                        val newState: Boolean = newDeviceSecured
                        lastKnownState = newState
                    } catch (e: Exception) {
                        // Failures from the keyguard read or the logging call are dropped, and the
                        // loop tries again after the delay.
                        e.message
                    }
                    delay(1000L)
                }
            }
        }
    }

    companion object
}
