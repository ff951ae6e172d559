/*
 * Watches the profile repository's flows in the background and turns each alert id into a
 * notification and follow-up tracking. Starting the app launches one coroutine that collects the
 * scope flow. Each emitted id first waits for the full list to load, then goes to the alert
 * counter, then, when non-empty, drives the refreshed item flow into ThreatStateCollector, and
 * finally starts collecting the errors flow. Because collect suspends, ids are handled one at a
 * time, and each step starts only after the previous collection returns.
 */
package app.monitoring.alerts

import app.init2.Callback
import app.profile.ProfileRepository
import com.peltara.shaded.slf4j.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SocialMediaAlertMonitoringManager(
    val socialMediaMonitoringManager: ProfileRepository,
    val notificationManager: AlertCounter,
    private val backgroundDispatcher: CoroutineDispatcher,
    private val logger: Logger,
) : Callback {

    private val backgroundScope by lazy { CoroutineScope(backgroundDispatcher) }


    /**
     * The lazy scope is first created here, on the background dispatcher, so nothing runs before
     * this callback.
     */
    override fun applicationOnCreate() {
        with(backgroundScope) {
            launch {
                socialMediaMonitoringManager.getScope().collect(
                        SocialMediaAlertCollector(
                            this@SocialMediaAlertMonitoringManager
                        )
                    )
            }
        }
    }

    suspend fun runMonitoringLoop() {
        socialMediaMonitoringManager.getErrors().collect(AlertCountCollector(this@SocialMediaAlertMonitoringManager))
    }

    class SocialMediaAlertCollector(
        private val manager: SocialMediaAlertMonitoringManager
    ) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            emitAlert(value)
        }

        /**
         * An empty id still reaches setStatus and the errors loop; only the item observation is
         * skipped.
         */
        private suspend fun emitAlert(alertId: String) {
            val flow = manager.socialMediaMonitoringManager

            flow.observeAll().first()

            manager.notificationManager.setStatus(alertId)

            if (alertId.isNotEmpty()) {
                flow.observeItem(alertId, shouldRefresh = true)
                    .collect(
                        ThreatStateCollector(
                            manager
                        )
                    )

            }

            manager.runMonitoringLoop()
        }
    }

}
