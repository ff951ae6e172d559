/*
 * Keeps a recurring heartbeat going with WorkManager, using a one-time job that needs a network
 * connection. When the job succeeds, the time is saved in PreferenceHeartbeatStore and published
 * on the flow from observeTimer, and the next job is scheduled from that saved time. The class is
 * its own LifecycleOwner, held at STARTED, so it can observe the job's WorkInfo LiveData.
 * Construction schedules the first job, and reset clears the store and schedules again.
 */
package com.telteno.ucf.services.heartbeat

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.error.MivonixTimer
import java.util.Date
import java.util.concurrent.TimeUnit
import logging.Logger2
import heartbeat.PreferenceHeartbeatStore
import app.result.Outcome
import support.observeLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.component.KoinComponent
import time.Clock

internal class HeartbeatManager(
    val context: Context,
    private val heartbeatStore: PreferenceHeartbeatStore,
    private val clock: Clock
) : LifecycleOwner, MivonixTimer {

    /**
     * The registry is declared above init, so it already exists and is STARTED when init schedules
     * the first job and binds its observer.
     */
    private val lifecycleRegistry = LifecycleRegistry(this).apply {
        currentState = Lifecycle.State.STARTED
    }
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry
    private val scope = MutableStateFlow<Outcome<Date>>(Outcome.Loading)

    init {
        scheduleHeartbeat()
    }

    fun reset() {
        Logger2.log("D", LOG_TAG, "reset()")
        heartbeatStore.clearAll()
        scheduleHeartbeat()
    }

    fun scheduleHeartbeat() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val workRequestBuilder = OneTimeWorkRequest.Builder(HeartbeatWorker::class.java)

        workRequestBuilder.setConstraints(constraints)

        // The delay is 24 h minus the time since the last beat, plus a random offset. Example: a
        // last beat 20 h ago gives 4 h, and an offset of -3 h or +6 h turns that into 1 h or 10 h.
        // With no stored date, or a stored date that is not in the past, no initial delay is set.
        heartbeatStore.getDate(PreferenceHeartbeatStore.Key.LAST_HEART_BEAT)?.also {
            val delayed = clock.currentTimeMillis() - it.time
            if (delayed > 0) {
                var delay = HEART_BEAT_EVERY_24_HOURS - delayed
                // Randomize the delay by -3 to +6 hours
                val randomTime = (HEARTBEAT_DELAY_MIN..HEARTBEAT_DELAY_MAX).random()
                delay += randomTime
                Logger2.log("D", LOG_TAG, "So our delay would be $delay ms")
                // An overdue beat can give a sum of zero or less, e.g. 26 h since the last beat
                // with a -3 h offset gives -5 h. In that case no delay is set and the job runs
                // once the network constraint holds.
                if (delay > 0) {
                    workRequestBuilder.setInitialDelay(delay, TimeUnit.MILLISECONDS)
                }
            }
        }

        val workRequest = workRequestBuilder.build()
        // REPLACE swaps out any pending job under the same name, so repeated scheduling leaves a
        // single queued heartbeat.
        WorkManager.getInstance(context)
            .enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, workRequest)

        observeLiveData(
            WorkManager.getInstance(context)
                .getWorkInfoByIdLiveData(workRequest.id),
            this,
            Observer { workInfo: WorkInfo? ->
                if (workInfo?.state == WorkInfo.State.SUCCEEDED) {
                    Logger2.log("I", LOG_TAG, "Heartbeat()")
                    val date = Date(clock.currentTimeMillis())
                    heartbeatStore.putDate(PreferenceHeartbeatStore.Key.LAST_HEART_BEAT, date)
                    scope.value = Outcome.Success(date)
                    // Each success schedules the next job, which reads the date just stored, so
                    // the chain continues without a periodic request.
                    scheduleHeartbeat()
                }
            }
        )
    }

    override fun observeTimer() = scope

    internal class HeartbeatWorker(context: Context, workerParams: WorkerParameters) :
        Worker(context, workerParams), KoinComponent {

        /**
         * The worker does nothing itself; a run only marks that the delay and the network
         * constraint were met.
         */
        override fun doWork(): Result = Result.success()
    }

    companion object {
        private const val LOG_TAG = "HeartbeatManager"
        private const val WORK_NAME = "action_heart_beat"
        private const val HEART_BEAT_EVERY_24_HOURS = 86400000L
        private const val HEARTBEAT_DELAY_MIN = -10800000
        private const val HEARTBEAT_DELAY_MAX = 21600000
    }
}
