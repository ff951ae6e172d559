package com.peltara.workmanagercore.internal

import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo

import com.peltara.acron.scheduler.internal.TaskConverter
import com.peltara.shaded.slf4j.Logger

import app.AppContext

import java.util.Date
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

import com.peltara.shaded.slf4j.LoggerFactory

import scheduler.api.JobStore

import store.IntervalStore
import store.TaskStore

import app.task2.Task2
import app.task2.TaskSnapshot

import time.Clock

import androidx.work.impl.WorkManagerImpl

import androidx.work.impl.utils.CancelWorkRunnable

class WorkManagerTaskScheduler(
    private val clock: Clock,
    private val appContext: AppContext,
    private val requestFactory: WorkRequestMapper,
    private val intervalStore: IntervalStore,
    private val taskStore: TaskStore
) : JobStore {
    private val logger: Logger = LoggerFactory.getLogger(WorkManagerTaskScheduler::class.java.name)

    /**
     * Shares the instance lock with delete, which reads the last scheduled time through this
     * method.
     */
    @Synchronized
    override fun getLong(id: String) = intervalStore.getLastScheduledMillis(id)

    /**
     * Cancelling runs on WorkManager's task thread, so it may finish after the stores below are
     * already cleared.
     */
    override fun clear() {
        val workManager = WorkManagerImpl.getInstance(appContext.context)
        workManager.workTaskExecutor.executeOnTaskThread(CancelWorkRunnable.forAll(workManager))
        taskStore.clear()
        intervalStore.clear()
        logger.debug("$TAG all stored tasks were cleared")
    }

    override fun schedule(task: Task2) {
        try {
            // If a task is already enqueued or running for the same tag, skip the insertion if
            // it's a OneOff task, and cancel the existing task to create a new one with an
            // updated interval if the new task is periodic. This cancellation pathway should be
            // fixed in the codebase to explicitly cancels the scheduled task first.
            val pendingWorkInfoList: List<WorkInfo>? =
                WorkManagerImpl.getInstance(appContext.context).getWorkInfosForUniqueWork(task.getTag()).get()
            // A running or enqueued OneOff task is left alone. A periodic task falls through, and
            // REPLACE in scheduleWork swaps out the existing work.
            if (!pendingWorkInfoList.isNullOrEmpty()) {
                if (pendingWorkInfoList.isRunningOrEnqueued) {
                    if (!task.isPeriodic()) {
                        logger.debug(
                            "$TAG not scheduling OneOff task {} because its WorkManager instance was already scheduled",
                            task.getTag()
                        )
                        return
                    } else {
                        logger.error(
                            "$TAG Scheduling periodic task {} on top of an existing periodic task.  " +
                                    "This is unexpected and should be addressed in the codebase to explicitly " +
                                    "cancel the scheduled task first",
                            task.getTag()
                        )
                    }
                }
            }

            // The stores are written only after both enqueue calls return. If either throws, the
            // catch below logs it and neither store is updated.
            scheduleInitialOneOff(task)
            scheduleWork(task)
            taskStore.put(task, task.getTag())
            intervalStore.markScheduled(task.getTag())
            logScheduleDetails(task)
        } catch (t: Exception) {
            logger.error("Couldn't schedule task ${task.getTag()}", t)
        }
    }

    override fun deleteById(id: String) {
        WorkManagerImpl.getInstance(appContext.context).cancelUniqueWork(id)
        taskStore.remove(id)
        intervalStore.remove(id)
        logger.debug("$TAG Removed $id")
    }

    /**
     * Always returns true. schedule logs and swallows scheduling failures instead of reporting them.
     */
    override fun update(snapshot: TaskSnapshot): Boolean {
        schedule(snapshot)
        return true
    }

    /**
     * The non-short-circuit `and` evaluates both sides. The result is true only when work is
     * pending and the stored task is equivalent.
     */
    override fun isScheduled(task: Task2) =
        isTaskPending(task.getTag()) and TaskConverter.areEquivalent(task, taskStore.get(task.getTag()))

    // True while less than half of the task's period has passed since it was last scheduled.
    @Synchronized
    override fun delete(snapshot: TaskSnapshot) =
        Math.abs(System.currentTimeMillis() - getLong(snapshot.getTag())) < (snapshot.getIntervalMillis() * 0.5f).toLong()

    /**
     * Both stores are cleared whether or not work is pending. The return value tells whether
     * pending work was found and cancelled.
     */
    override fun cancel(id: String): Boolean {
        taskStore.remove(id)
        intervalStore.remove(id)
        return if (isTaskPending(id)) {
            WorkManagerImpl.getInstance(appContext.context).cancelUniqueWork(id)
            true
        } else false
    }

    override fun initialize() {
        logger.debug("$TAG WorkManagerTaskScheduler initialized")
    }

    /**
     * get() blocks until the state is fetched. A failed or interrupted fetch is treated as not
     * pending.
     */
    private fun isTaskPending(id: String): Boolean {
        try {
            return WorkManagerImpl.getInstance(appContext.context)
                .getWorkInfosForUniqueWork(id)
                .get()
                .isRunningOrEnqueued
        } catch (e: ExecutionException) {
            logger.error("$TAG $id Couldn't fetch the pending state of task", e)
        } catch (e: InterruptedException) {
            logger.error("$TAG $id Interruption in fetching the pending state of task", e)
        }
        return false
    }

    private fun logScheduleDetails(task: Task2) {
        val periodic = task.isPeriodic()
        // Integer division truncates, so 90,000 ms is logged as 1 minute.
        val intervalMinutes = StringBuilder()
            .append(task.getIntervalMillis() / TimeUnit.MINUTES.toMillis(1L))
            .append(" minutes. ")
            .toString()
        val debugMsg = StringBuilder()
        if (task.getIntervalMillis() != 0L) debugMsg.append("Interval: ").append(intervalMinutes)

        // Periodic tasks are skipped here because their delay serves as flex, not as a start time.
        if (!task.isPeriodic() && task.getLatency() != 0L) {
            debugMsg.append(
                String.format(
                    "in about %s minutes at %s.",
                    task.getLatency() / TimeUnit.MINUTES.toMillis(1L),
                    Date(clock.currentTimeMillis() + task.getLatency()).toString()
                )
            )
        }
        logger.debug("$TAG ${task.getTag()} Task scheduled (periodic: $periodic). $debugMsg")
    }

    override fun replace(task: Task2) {
        if (isScheduled(task)) logger.debug("$TAG {} Skipping replacement. Same task already scheduled.", task.getTag())
        else schedule(task)
    }

    /**
     * A periodic task also gets a one-off run under its id plus ".___initial_one_off". REPLACE
     * makes a re-insert supersede the previous one-off run.
     */
    private fun scheduleInitialOneOff(task: Task2) {
        if (!task.isPeriodic()) return
        with(requestFactory) {
            val taskName = task.getTag() + ".___initial_one_off"
            val oneOffWorkRequest =
                OneTimeWorkRequest.Builder(WorkManagerWorker::class.java)
                    .setBackoffCriteria(
                        if (task.getBackoffPolicy() == 0) BackoffPolicy.LINEAR else BackoffPolicy.EXPONENTIAL,
                        task.getOverrideDeadline(),
                        TimeUnit.MILLISECONDS
                    )
                    .setInputData(buildInputData(task))
                    .addTag(taskName)
                    .setConstraints(buildConstraints(task))
                    .build()
            WorkManagerImpl.getInstance(appContext.context).enqueueUniqueWork(
                taskName,
                ExistingWorkPolicy.REPLACE,
                oneOffWorkRequest
            )
            logger.debug("WorkManagerTaskScheduled: Task {} was triggered by scheduling an equivalent periodic task.", task.getTag())
        }
    }

    /**
     * For periodic tasks the delay is reused as the flex window, not as an initial delay. One-off
     * tasks use it as the initial delay.
     */
    private fun scheduleWork(task: Task2) {
        with(requestFactory) {
            if (task.isPeriodic()) {
                val intervalMillis = task.getIntervalMillis()
                var flexMillis = task.getLatency()
                if (flexMillis == 0L) {
                    // Without an explicit flex, use 1.2% to 2.2% of the period, narrower for longer periods.
                    val period = task.getIntervalMillis()
                    flexMillis = when {
                        // Worked numbers: a 1-day period (86,400,000 ms) gives 1,036,800 ms, about
                        // 17 minutes. A 6-hour period (21,600,000 ms) gives 388,800 ms, about 6.5
                        // minutes.
                        period >= TimeUnit.DAYS.toMillis(1L) -> period * 12L / 1000L
                        period >= TimeUnit.HOURS.toMillis(12L) -> period * 14L / 1000L
                        period >= TimeUnit.HOURS.toMillis(6L) -> period * 18L / 1000L
                        else -> period * 22L / 1000L
                    }
                }
                WorkManagerImpl.getInstance(appContext.context).enqueueUniquePeriodicWork(
                    task.getTag(),
                    ExistingPeriodicWorkPolicy.REPLACE,
                    PeriodicWorkRequest.Builder(
                        WorkManagerWorker::class.java,
                        intervalMillis,
                        TimeUnit.MILLISECONDS,
                        flexMillis,
                        TimeUnit.MILLISECONDS
                    )
                        .setBackoffCriteria(
                            if (task.getBackoffPolicy() == 0) BackoffPolicy.LINEAR else BackoffPolicy.EXPONENTIAL,
                            task.getOverrideDeadline(),
                            TimeUnit.MILLISECONDS
                        )
                        .setInputData(buildInputData(task))
                        .addTag(task.getTag())
                        .setConstraints(buildConstraints(task))
                        .build()
                )
            } else {
                WorkManagerImpl.getInstance(appContext.context).enqueueUniqueWork(
                    task.getTag(),
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequest.Builder(WorkManagerWorker::class.java)
                        .setInitialDelay(task.getLatency(), TimeUnit.MILLISECONDS)
                        .setBackoffCriteria(
                            if (task.getBackoffPolicy() == 0) BackoffPolicy.LINEAR else BackoffPolicy.EXPONENTIAL,
                            task.getOverrideDeadline(),
                            TimeUnit.MILLISECONDS
                        )
                        .setInputData(buildInputData(task)).addTag(task.getTag())
                        .setConstraints(buildConstraints(task))
                        .build()
                )
            }
        }
    }

    /**
     * Only the first WorkInfo's state is checked. A null or empty list counts as not running.
     */
    private val List<WorkInfo>?.isRunningOrEnqueued: Boolean
        get() = !isNullOrEmpty() &&
            listOf(
                WorkInfo.State.RUNNING,
                WorkInfo.State.ENQUEUED
            ).contains(this[0].state)

    companion object {
        private const val TAG = "[WorkManager]"
    }
}
