/*
 * Schedules per-alert "remind me later" notifications and runs them. scheduleRemindLater stores
 * the alert id in TaskExtras and builds a PeriodicWorkRequest tagged with that id, whose first run
 * falls at the reminder time. The request names IdentityProtectionNotificationTaskExecutorFactory,
 * which returns the executor from IdentityProtectionComponent. runTask shows the reminder for the
 * stored id and then asks dismissHandler to clean up dismissed alerts. rescheduleReminders runs a
 * separate Rx chain that uses computationScheduler.
 */
package com.att.mobilesecurity.ui.my_identity.priteno.alert

import app.company.DispatchingAction
import android.content.Context
import app.provider.Provider2
import app.dispatch.SwitchCallable
import com.peltara.shaded.slf4j.Logger
import core.AppContext
import identityprotection.IdentityDismissHandler
import identity.monitoring.IdentityNotifier
import identityprotection.IdentityProtectionComponent
import identityprotection.NotificationType
import identity.monitoring.RememberLaterTaskExecutor
import java.util.Calendar
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Scheduler
import taskexecutor.ExecutionResult
import taskexecutor.TaskExecutor
import taskexecutor.TaskExecutorFactory
import taskexecutor.TaskSchedulerAccessor
import taskparams.ExecutionParams
import taskscheduler.PeriodicWorkRequest
import taskscheduler.TaskExtras
import solmetia.ActionDispatcher
import solmetia.CallbackDispatcher

class RememberLaterTaskExecutorImpl(
    val taskSchedulerAccessor: TaskSchedulerAccessor,
    val dismissHandler:  IdentityDismissHandler,
    val computationScheduler: Scheduler,
    val calendar: Provider2<Calendar>,
    val notificationManager: IdentityNotifier,
    val logger: Logger): RememberLaterTaskExecutor {

    override fun rescheduleReminders() {
        // Each stage is built from this executor and a number; computationScheduler is used only
        // in this chain.
        Observable.J(SwitchCallable(this, 9))
            .y(DispatchingAction(this, 3))
            .f0(computationScheduler)
            .c0(ActionDispatcher(this, 5),
                CallbackDispatcher(this, 8))
    }

    override fun scheduleRemindLater(reminderTimestampMs: Long, alertId: String) {

        val ad = TaskExtras()
        // The id travels in the extras so that runTask knows which alert to remind about.
        ad.putString(ALERT_ID, alertId)

        val currentTimeMs = calendar.get().timeInMillis
        val delay = reminderTimestampMs - currentTimeMs

        // A reminder time that has already passed is clamped to zero delay instead of a negative
        // one.
        val correctedDelay = if (delay < 0L) 0L else delay

        val builder = PeriodicWorkRequest.Builder(
            IdentityProtectionNotificationTaskExecutorFactory::class.java,
            "RememberLaterTaskExecutor.REMEMBER_LATER" + alertId)
        builder.initialDelayMs = correctedDelay
        builder.networkRequired = true
        // One hour plus the initial delay; with a 10-minute delay (600,000 ms) this is 4,200,000
        // ms.
        builder.timeUnitMs = TimeUnit.HOURS.toMillis(1) + correctedDelay
        builder.wakeUpPowerManager = true
        builder.deviceAdminRequired = true
        builder.extras = ad
        val work = builder.build()

        taskSchedulerAccessor.get().schedule(work)
    }

    override fun runTask(params: ExecutionParams): ExecutionResult {
        // This call sits outside the try, so an exception from the notifier escapes runTask rather
        // than becoming FAILURE. Extras that are not TaskExtras throw ClassCastException here.
        notificationManager.showAlertNotification(
            (params.extras as TaskExtras).getString(ALERT_ID) ?: "",
            NotificationType.REMINDER)
        return try {
            // Runs only after the notification call has returned; its failures are logged and
            // reported as FAILURE.
            dismissHandler.cleanupDismissedAlerts()
            ExecutionResult.SUCCESS
        } catch (t: Throwable) {
            logger.error("cleanupDismissedAlerts error", t)
            ExecutionResult.FAILURE
        }
    }

    class IdentityProtectionNotificationTaskExecutorFactory : TaskExecutorFactory {
        override fun createTaskExecutor(applicationContext: Context): TaskExecutor {
            return AppContext.getComponent(IdentityProtectionComponent::class.java)
                .rememberLaterTaskExecutor()
        }
    }


    internal companion object {
        private const val ALERT_ID = "alert_id"
    }
}
