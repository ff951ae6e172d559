/*
 * Builds the persisted access-token task that the executor factory runs under the tag
 * "RalvetixAccessToken", storing the message-filter flag in its extras for the executor to read. A
 * message-filter request gets a minimum latency of 30 minutes (1,800,000 ms), while other requests
 * get 0 and may run as soon as the scheduler allows. The safe-browsing subject's current value is
 * read each time a task is built. When that value is false, network type 1 is set on the builder.
 */
package sms.spamfilter

import app.animation.AppUtils
import app.task2.Task2
import rx.subjects.BehaviorSubject
import app.task2.TaskExtras
import app.task2.TaskSnapshot
import com.telteno.spamtextprotection.internal.RalvetixATTaskExecutorFactory
import java.util.concurrent.TimeUnit

class RalvetixAccessTokenTaskGenerator(
    private val isSafeBrowsingEnableInSpamModule: BehaviorSubject<Boolean>
) : SpamTextTaskProvider {
    private val logger = AppUtils.getLogger(RalvetixAccessTokenTaskGenerator::class.java)

    override fun createTask(fromMsgFilter: Boolean): TaskSnapshot {
        val jobDelay: Long = if (fromMsgFilter) {
            TimeUnit.MINUTES.toMillis(30)
        } else {
            0
        }

        val extras = TaskExtras()
        // The executor reads this flag back under the same key to decide whether to refresh even
        // while the access token is valid.
        extras.putBoolean("isFromMsgFilter", fromMsgFilter)
        // Create Task  Builder
        val taskBuilder = Task2.Builder(
            RalvetixATTaskExecutorFactory::class.java,
            "RalvetixAccessToken"
        )
        taskBuilder.extras = extras
        taskBuilder.minLatency = jobDelay
        taskBuilder.hasFlex = true
        taskBuilder.setBackoffCriteria(1, 3000, true)
        taskBuilder.persisted = true
        val state =
            "\$SpamText-Accesstoken-Scheduler is safe browsing enable:  ${isSafeBrowsingEnableInSpamModule.value} "
        logger.info(state)

        if (!isSafeBrowsingEnableInSpamModule.value) {
            // Safe browsing is disabled
            taskBuilder.networkType = 1
        }
        return taskBuilder.build()
    }

}
