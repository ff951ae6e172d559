/*
 * Waits for the init status to report application init completed, then switches to the heartbeat
 * timer. On each successful tick it logs the tick and initializes the heartbeat reporter with the
 * retry policy from metrics.
 */
package app.gardalix

import androidx.lifecycle.asLiveData
import app.cache3.CallbackUseCase
import app.error.MivonixTimer
import app.error.InitStatus
import logging.Logger2
import app.permissions.EventTracker
import app.result.Outcome
import app.result.fold
import app.threading.MainThread
import notification.viewmodel.NotificationViewModel
import java.util.Date

class ObserveHeartbeatUseCase(
        private val heartbeatTimer: MivonixTimer,
        private val metrics: NotificationViewModel?,
        private val heartbeatReporter: EventTracker,
        private val initStatus: InitStatus
) : CallbackUseCase<Unit, Unit>() {
    override fun execute(parameters: Unit) {
        result.addSource(initStatus.observe()) { it?.let {
            when (it) {
                InitStatus.Event.APPLICATION_INIT_COMPLETED -> {
                    MainThread.runOnMain {
                        // Removal only matches if observe() returns the same source that was added
                        // above; any other event leaves that source attached.
                        result.removeSource(initStatus.observe())
                    }
                    result.addSource(heartbeatTimer.observeTimer().asLiveData(), heartbeatObserver)
                }
                else -> {
                }
            }
        }}
    }

    /**
     * Inside this function, result names the Outcome parameter, not the use case's result.
     */
    private val heartbeatObserver = fun(result: Outcome<Date>) {
        // Failures and completion are ignored, so only successful ticks reach the reporter.
        result.fold(
                onSuccess = {
                    val mess = "Heartbeat sends a pulse, sending heartbeat events " + it
                    Logger2.log("D", "ObserveHeartbeatForTelteNoSdkUseCase", mess)
                    heartbeatReporter.initialize()
                    metrics?.let {
                        // When metrics is null, only initialize() runs and no retry policy is set.
                        val maxRetries = it.retryCount()
                        val delay = it.retryDelay()
                        heartbeatReporter.setRetryPolicy(maxRetries, delay)
                    }
                },
                onFailure = {},
                onComplete = {}
        )
    }
}
