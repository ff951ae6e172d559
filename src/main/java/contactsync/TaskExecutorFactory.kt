/*
 * Builds a persisted Task2 that runs ContactsSyncTaskExecutorFactory under the given tag. It uses
 * backoff, network type 1, a minimum latency and flex. Above SDK 30, shouldIgnoreRx picks between
 * adding an override deadline and switching to network type 0. At or below SDK 30 neither change
 * is made.
 */
package contactsync

import app.device2.SdkVersion
import app.task2.Task2
import app.task2.TaskSnapshot
import com.peltara.plugin.att.hiya.calls.internal.contact_sync.ContactsSyncTaskExecutorFactory

class TaskExecutorFactory(private val androidVersionUtils: SdkVersion) :
    ElroRioUiState {
    override fun createExecutor(tag: String, shouldIgnoreRx: Boolean): TaskSnapshot {
        val taskBuilder = Task2.Builder(ContactsSyncTaskExecutorFactory::class.java, tag)
        taskBuilder.setBackoffCriteria(
            1,
            ContactsSyncTaskConfig.BACKOFF_DELAY_MILLIS,
            true
        )
        taskBuilder.networkType = 1
        taskBuilder.persisted = true
        taskBuilder.minLatency = ContactsSyncTaskConfig.MIN_LATENCY_MILLIS
        taskBuilder.hasFlex = true

        // Example: on SDK 31 with shouldIgnoreRx false, the task keeps network type 1 and also
        // gets the deadline.
        if (SdkVersion.isSdkAbove(30) && !shouldIgnoreRx) {
            taskBuilder.setOverrideDeadline(ContactsSyncTaskConfig.OVERRIDE_DEADLINE_MILLIS)
        } else if (SdkVersion.isSdkAbove(30) && shouldIgnoreRx) {
            taskBuilder.networkType = 0
        }
        return taskBuilder.build()
    }
}
