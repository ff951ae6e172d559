/*
 * Schedules and delivers a reminder notification about several leaked identity items.
 * enqueueMultipleLeakNotification stores the alert count as text in TaskExtras. It then builds a
 * PeriodicWorkRequest whose first run falls at the requested timestamp. The request names
 * IdentityProtectionMultipleLeakTaskExecutorFactory, which returns the executor from
 * IdentityProtectionComponent. runTask reads the count back from the extras and asks
 * notificationManager to show the reminder, turning any failure into FAILURE.
 */
package com.att.mobilesecurity.ui.my_identity.priteno.alert

import android.content.Context
import app.provider.Provider2
import com.peltara.shaded.slf4j.Logger
import core.AppContext
import identity.monitoring.IdentityNotifier
import identityprotection.IdentityProtectionComponent
import identity.monitoring.MultipleLeakTaskExecutor
import identityprotection.NotificationType
import java.util.Calendar
import java.util.concurrent.TimeUnit
import taskexecutor.ExecutionResult
import taskexecutor.TaskExecutor
import taskexecutor.TaskExecutorFactory
import taskexecutor.TaskSchedulerAccessor
import taskparams.ExecutionParams
import taskscheduler.PeriodicWorkRequest
import taskscheduler.TaskExtras

class MultipleLeakTaskExecutorImpl(
    val taskSchedulerAccessor: TaskSchedulerAccessor,
    val calendar: Provider2<Calendar>,
    val notificationManager: IdentityNotifier,
    val logger: Logger
) : MultipleLeakTaskExecutor {

    override fun enqueueMultipleLeakNotification(
        alertCount: Int,
        reminderTimestampMs: Long
    ) {
        val ad = TaskExtras()
        // Extras hold strings, so the count is written as text and parsed back in runTask.
        ad.putString(ALERT_COUNT, alertCount.toString())

        val currentTimeMs = calendar.get().timeInMillis
        // Example: a reminder 30 minutes ahead gives 1,800,000 ms.
        val delay = reminderTimestampMs - currentTimeMs

        // A timestamp that has already passed gives a negative delay, which is clamped so the work
        // runs without waiting.
        val correctedDelay = if (delay < 0L) 0L else delay

        val builder = PeriodicWorkRequest.Builder(
            IdentityProtectionMultipleLeakTaskExecutorFactory::class.java,
            "MultipleLeakTaskExecutor.MULTIPLE_LEAK_REMEMBER")
        builder.initialDelayMs = correctedDelay
        builder.networkRequired = true
        // One hour plus the same delay; for the 1,800,000 ms example this is 5,400,000 ms.
        builder.timeUnitMs = TimeUnit.HOURS.toMillis(1) + correctedDelay
        builder.wakeUpPowerManager = true
        builder.deviceAdminRequired = true
        builder.extras = ad
        val work = builder.build()

        taskSchedulerAccessor.get().schedule(work)
    }

    override fun runTask(params: ExecutionParams): ExecutionResult {
        // A missing key yields 0 through the elvis operator, and non-numeric text yields 0 through
        // the catch. Extras that are not TaskExtras throw ClassCastException, which this catch
        // does not handle.
        val alertCount = try {
            (params.extras as TaskExtras).getString(ALERT_COUNT)?.toInt() ?: 0
        } catch (e: NumberFormatException) {
            0
        }
        return try {
            notificationManager.showMultipleLeaksNotification(
                alertCount,
                NotificationType.REMINDER)
            ExecutionResult.SUCCESS
        } catch (t: Throwable) {
            logger.error("postMultiplyLeaksNotification error", t)
            ExecutionResult.FAILURE
        }
    }

    class IdentityProtectionMultipleLeakTaskExecutorFactory : TaskExecutorFactory {
        override fun createTaskExecutor(applicationContext: Context): TaskExecutor {
            return AppContext.getComponent(IdentityProtectionComponent::class.java)
                .multipleLeakTaskExecutor()
        }
    }


    internal companion object {
        private const val ALERT_COUNT = "alert_count"
    }
}
