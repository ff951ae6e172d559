package com.peltara.workmanagercore

import android.content.Context
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.di.components.ServiceLocator
import app.task2.Task2
import app.taskparams.TaskParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import scheduler.api.JobStoreProvider
import scheduler.api.RetryResult
import scheduler.api.TaskExecutor
import scheduler.api.TaskExecutorFactory

/**
 * Tasks scheduled through the graph's task scheduler are handed to WorkManager, kept in the task
 * store and run by WorkManagerWorker through the executor their factory makes.
 */
@RunWith(RobolectricTestRunner::class)
class TaskSchedulerTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Runs a task and answers with the RetryResult that its "answer" extra names. */
    class ProbeFactory(private val context: Context) : TaskExecutorFactory {
        override fun createTaskExecutor(applicationContext: Context) = TaskExecutor { params ->
            runs += params
            when (params.extras.getString("answer")) {
                "retry" -> RetryResult.RETRY
                "cancel" -> RetryResult.CANCEL
                else -> RetryResult.SUCCESS
            }
        }
    }

    @Before
    fun setUp() {
        runs.clear()
        try {
            WorkManager.initialize(app, Configuration.Builder().build())
        } catch (alreadyInitialized: IllegalStateException) {
        }
    }

    private fun task(tag: String, answer: String) = Task2.Builder(ProbeFactory::class.java, tag)
        .apply { extras.putString("answer", answer); extras.putString("account", "a-1") }
        .build()

    private fun finished(tag: String, until: (WorkInfo) -> Boolean = { it.state.isFinished }): WorkInfo {
        val workManager = WorkManager.getInstance(app)
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val info = workManager.getWorkInfosForUniqueWork(tag).get().firstOrNull()
            if (info != null && until(info) || System.currentTimeMillis() > deadline) return info!!
            Thread.sleep(20)
        }
    }

    @Test
    fun scheduledTaskRunsWithItsTagAndExtrasAndIsStoredEncrypted() {
        val scheduler = ServiceLocator.get(JobStoreProvider::class.java).get()
        val task = task("probe.task", "success")

        scheduler.schedule(task)
        val stored = app.getSharedPreferences("workmanager_task_info", 0).all

        assertEquals(WorkInfo.State.SUCCEEDED, finished("probe.task").state)
        assertEquals(listOf("probe.task"), runs.map { it.tag })
        assertEquals("success", runs[0].extras.getString("answer"))
        assertEquals("a-1", runs[0].extras.getString("account"))
        assertEquals(setOf("probe.task_encrypted"), stored.keys)
        assertFalse((stored["probe.task_encrypted"] as String).contains("ProbeFactory"))
        assertTrue(scheduler.getLong("probe.task") > 0)
    }

    @Test
    fun retryRunsAgainLaterAndCancelEndsTheTask() {
        val scheduler = ServiceLocator.get(JobStoreProvider::class.java).get()

        scheduler.schedule(task("probe.retry", "retry"))
        scheduler.schedule(task("probe.cancel", "cancel"))

        val retried = finished("probe.retry") { it.runAttemptCount > 0 && it.state != WorkInfo.State.RUNNING }
        assertEquals(WorkInfo.State.ENQUEUED, retried.state)
        assertTrue(scheduler.isScheduled(task("probe.retry", "retry")))
        assertFalse(scheduler.isScheduled(task("probe.retry", "success")))
        assertEquals(WorkInfo.State.CANCELLED, finished("probe.cancel").state)
        assertTrue(scheduler.cancel("probe.retry"))
        assertFalse(scheduler.cancel("probe.retry"))
        assertEquals(0L, scheduler.getLong("probe.retry"))
    }

    @Test
    fun periodicTaskAlsoRunsOnceAtOnce() {
        val scheduler = ServiceLocator.get(JobStoreProvider::class.java).get()
        val task = Task2.Builder(ProbeFactory::class.java, "probe.periodic")
            .apply { setPeriod(24 * 60 * 60 * 1000L) }.build()

        scheduler.schedule(task)

        assertEquals(WorkInfo.State.SUCCEEDED, finished("probe.periodic.___initial_one_off").state)
        assertEquals(listOf("probe.periodic"), runs.map { it.tag })
        assertEquals(WorkInfo.State.ENQUEUED, finished("probe.periodic") { true }.state)
        assertTrue(scheduler.isScheduled(task))
    }

    companion object {
        val runs = mutableListOf<TaskParams>()
    }
}
