package sms.spamfilter

import app.animation.AppUtils
import app.task2.Task2
import app.task2.TaskExtras
import app.task2.TaskRequest
import com.telteno.spamtextprotection.internal.RalvetixATTaskExecutorFactory
import java.util.concurrent.TimeUnit

class RalvetixAccessTokenTaskGenerator(
    private val isSafeBrowsingEnableInSpamModule: i11.a_2<Boolean>
) : SpamTextTaskProvider {
    private val logger = AppUtils.getLogger(RalvetixAccessTokenTaskGenerator::class.java)

    /**
     * Tasks started by the filter wait 30 minutes (1,800,000 ms) before running. Other tasks may
     * run at once.
     */
    override fun createTask(fromMsgFilter: Boolean): TaskRequest {
        val jobDelay: Long = if (fromMsgFilter) {
            TimeUnit.MINUTES.toMillis(30)
        } else {
            0
        }

        val extras = TaskExtras()
        extras.putBoolean("isFromMsgFilter", fromMsgFilter)
        // Create Task  Builder
        val taskBuilder = Task2.Builder(
            RalvetixATTaskExecutorFactory::class.java,
            "RalvetixAccessToken"
        )
        taskBuilder.setExtras(extras)
        taskBuilder.setMinLatencyMillis(jobDelay)
        taskBuilder.setHasFlexiblility(true)
        taskBuilder.setBackoffCriteria(1, 3000, true)
        taskBuilder.setPersisted(true)
        val state =
            "\$SpamText-Accesstoken-Scheduler is safe browsing enable:  ${isSafeBrowsingEnableInSpamModule.h0()} "
        logger.info(state)

        // A network-type constraint is added only when safe browsing is off.
        if (!isSafeBrowsingEnableInSpamModule.h0()) {
            // Safe browsing is disabled
            taskBuilder.setNetworkType(1)
        }
        return taskBuilder.build()
    }

}
