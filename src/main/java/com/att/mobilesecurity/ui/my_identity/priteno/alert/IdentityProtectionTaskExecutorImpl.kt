/*
 * Schedules and runs a recurring refresh of identity alerts. refreshAlerts hands the scheduler a
 * PeriodicWorkRequest that names IdentityProtectionTaskExecutorFactory by class. That factory
 * returns the executor from IdentityProtectionComponent. The executor's runTask starts loading
 * alerts from idProRenriTiaStore and passes the results through callbacks built with this
 * executor.
 */
package com.att.mobilesecurity.ui.my_identity.priteno.alert

import android.content.Context
import app.components.MultiFunction
import renritia.IdProRenriTiaStore
import breaches.IdentityBreachAlertDao
import com.peltara.shaded.slf4j.Logger
import core.AppContext
import errors.UnauthorizedErrorHandler
import identity.monitoring.IdentityNotifier
import identityprotection.IdentityProtectionComponent
import identity.monitoring.IdentityProtectionTaskExecutor
import identity.monitoring.RefreshAllBreachesCallback
import identity.monitoring.StoredAlertsCallback
import java.util.concurrent.TimeUnit
import taskexecutor.ExecutionResult
import taskexecutor.TaskExecutor
import taskexecutor.TaskExecutorFactory
import taskexecutor.TaskSchedulerAccessor
import taskparams.ExecutionParams
import taskscheduler.PeriodicWorkRequest
import solmetia.CallbackDispatcher

class IdentityProtectionTaskExecutorImpl(
        val taskSchedulerAccessor: TaskSchedulerAccessor,
        val idProRenriTiaStore: IdProRenriTiaStore,
        val identityBreachAlertDao: IdentityBreachAlertDao,
        val notificationManager: IdentityNotifier,
        val unauthorizedErrorHandler: UnauthorizedErrorHandler,
        val logger: Logger) : IdentityProtectionTaskExecutor {

    override fun refreshAlerts() {
        val builder = PeriodicWorkRequest.Builder(
                IdentityProtectionTaskExecutorFactory::class.java,
                "IdentityProtectionTaskExecutor.TASK_NOTIFY")
        // The first run waits MINUTES_INTERVAL, which is one minute (60,000 ms).
        builder.initialDelayMs = MINUTES_INTERVAL
        builder.networkRequired = true
        // One hour plus the one-minute delay: 3,600,000 + 60,000 = 3,660,000 ms.
        builder.timeUnitMs = TimeUnit.HOURS.toMillis(1) + MINUTES_INTERVAL
        builder.wakeUpPowerManager = true
        builder.deviceAdminRequired = true
        val work = builder.build()

        // The tag is fixed, so every call submits work under the same name.
        taskSchedulerAccessor.get().schedule(work)

    }

    override fun runTask(params: ExecutionParams): ExecutionResult {
        idProRenriTiaStore.loadAlerts()
                .C(MultiFunction(23))
                .y(RefreshAllBreachesCallback(this, 0))
                .c0(CallbackDispatcher(this, 6), StoredAlertsCallback(this, 0))

        // SUCCESS is returned whatever the load produces; only an exception thrown while building
        // the chain leaves this method without it.
        return ExecutionResult.SUCCESS
    }

    class IdentityProtectionTaskExecutorFactory() : TaskExecutorFactory {
        /**
         * The passed Context is ignored; the builder receives only this factory's class, and the
         * executor is taken from IdentityProtectionComponent through AppContext.
         */
        override fun createTaskExecutor(applicationContext: Context): TaskExecutor {
            return AppContext.getComponent(
                    IdentityProtectionComponent::class.java).identityProtectionTaskExecutor()
        }
    }



    companion object {
        /**
         * Milliseconds, used both as the initial delay and as the amount added to the hour in
         * timeUnitMs.
         */
        private const val MINUTES_INTERVAL = 60000L
    }
}
