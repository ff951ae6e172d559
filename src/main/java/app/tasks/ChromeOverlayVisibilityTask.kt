/*
 * Builds a new task description on every read of snapshot, executed through
 * ChromeOverlayVisibilityTaskExecutorFactory under TASK_NAME. The task is persisted, has
 * requiredNetwork set to 1 and waits at least one hour. On SDK levels where isSdkAbove(30) is
 * true, it also gets an override deadline.
 */
package app.tasks

import com.att.mobilesecurity.compose.network.safeshoppingbanking.chromeui.tasks.ChromeOverlayVisibilityTaskExecutorFactory
import app.device2.SdkVersion
import java.util.concurrent.TimeUnit
import app.task2.Task2
import app.task2.TaskSnapshot

class ChromeOverlayVisibilityTask(private val androidVersionUtils: SdkVersion) :
    CallLogAllStateProvider {

    /**
     * Nothing is cached, so each access creates a new builder and returns a separately built task.
     */
    override val snapshot: TaskSnapshot
        get() {
            val builder = Task2.Builder(
                ChromeOverlayVisibilityTaskExecutorFactory::class.java, TASK_NAME
            )
            builder.requiredNetwork = 1
            builder.persisted = true
            builder.minLatency = ONE_HOUR_MILLIS
            builder.hasMinLatency = true
            with(androidVersionUtils) {
                if (isSdkAbove(30)) {
                    // On API 30 and above the task also gets a deadline 30 seconds after the minimum latency.
                    builder.setOverrideDeadline(
                        ONE_HOUR_MILLIS +
                                THIRTY_SECONDS_MILLIS
                    )
                }
            }
            return builder.build()
        }

    private companion object {
        const val TASK_NAME = "chrome.overlay.visibility.task"
        /**
         * In milliseconds these are 3,600,000 and 30,000, so the override deadline comes to
         * 3,630,000 ms.
         */
        val ONE_HOUR_MILLIS = TimeUnit.HOURS.toMillis(1)
        val THIRTY_SECONDS_MILLIS = TimeUnit.SECONDS.toMillis(30)
    }
}
