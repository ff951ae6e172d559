/*
 * Sends stored onboarding error events on a daily, persisted schedule. pause() updates or creates
 * the periodic task, whose executor the nested factory obtains from ServiceLocator. execute()
 * flushes events through resume() only when the count tracker reports a positive count and is
 * enabled. resume() publishes every record that has event data, clears the store and stamps the
 * send time. reset() cancels the task and clears the store, and both of these assert they are off
 * the main thread.
 */
package com.att.mobilesecurity.sytara

import android.content.Context
import app.device2.MainThreadGuard
import app.di.components.ServiceLocator
import app.sytara.error.CountTracker
import app.sytara.error.ErrorEventProvider
import app.sytara.error.LifecycleController
import app.sytara.error.RecordStore
import app.sytara.error.ResultsCallback
import app.task2.Task2
import com.peltara.acron.scheduler.internal.Placeholder as TaskInfoBuildWrapper
import com.peltara.shaded.slf4j.Logger
import java.util.concurrent.TimeUnit
import scheduler.api.JobStoreProvider
import scheduler.api.RetryResult
import scheduler.api.TaskExecutor
import scheduler.api.TaskExecutorFactory
import app.taskparams.TaskParams
import time.Clock

class OnboardingSytaraErrorEventSenderImpl(
    private val sytaraErrorEventSenderStateManager: CountTracker,
    private val sytaraErrorEventPublisher: ResultsCallback,
    private val sytaraErrorEventManager: RecordStore,
    private val systemWrapper: Clock,
    private val taskSchedulerAccessor: JobStoreProvider,
    private val taskInfoBuildWrapper: TaskInfoBuildWrapper,
    private val threadUtils: MainThreadGuard,
    private val logger: Logger
) : LifecycleController {

    /**
     * Any Throwable from the checks or from resume() is logged and reported as RETRY. Otherwise
     * SUCCESS is returned, even when nothing was sent.
     */
    override fun execute(params: TaskParams)= try {
        if (sytaraErrorEventSenderStateManager.getCount() > 0 && sytaraErrorEventSenderStateManager.isEnabled())
            resume()
        RetryResult.SUCCESS
    } catch (ex: Throwable) {
        logger.error("error during task ${params.tag} run", ex)
        RetryResult.RETRY
    }

    override fun pause() {
        val scheduler = taskSchedulerAccessor.get()
        val task = Task2.Builder(
            OnboardingSytaraErrorEventSenderSchedulerFactory::class.java,
            "PersistedOnboardingSytaraErrorEventSender.SCHEDULED_TASK")
            .apply { persisted = true; setPeriod(TimeUnit.DAYS.toMillis(1)) }
            .build()

        // The task is scheduled anew, and the tracker reset, only when update() returns false.
        val wasUpdated = scheduler.update(task)
        if (!wasUpdated) {
            scheduler.schedule(task)
            sytaraErrorEventSenderStateManager.reset()
        }
    }

    override fun resume() {
        threadUtils.assertNotOnMainThread()

        // Records with null eventData are dropped, and the publisher is called only if at least
        // one record remains.
        sytaraErrorEventManager.getAll().filter { it.eventData != null }.let {
            if (it.isNotEmpty()) {
                sytaraErrorEventPublisher.onResults(it)
            }
        }
        // The store is cleared whether or not anything was published, so dropped records are
        // discarded too.
        sytaraErrorEventManager.clear()
        sytaraErrorEventSenderStateManager.setTimeout(System.currentTimeMillis())
    }

    override fun reset() {
        threadUtils.assertNotOnMainThread()

        // The tag must match the one given to Task2.Builder in pause(), or nothing is cancelled.
        taskSchedulerAccessor.get().cancel("PersistedOnboardingSytaraErrorEventSender.SCHEDULED_TASK")

        logger.info("remove all persisted error events")
        sytaraErrorEventManager.clear()
    }

    /**
     * Referenced by class in pause(). It holds no state and gets the executor from
     * ErrorEventProvider via ServiceLocator.
     */
    class OnboardingSytaraErrorEventSenderSchedulerFactory : TaskExecutorFactory {
        override fun createTaskExecutor(applicationContext: Context): TaskExecutor {
            val errorEventProvider =
                ServiceLocator.get(ErrorEventProvider::class.java)
            return errorEventProvider.getErrorEventSender()
        }
    }
}
