/*
 * Builds the persisted "RalvetixRefreshToken" task that the refresh-token executor runs, with the
 * access-token flag carried in its extras.
 */
package sms.spamfilter

import app.task2.Task2
import rx.subjects.BehaviorSubject
import app.task2.TaskExtras
import app.task2.TaskSnapshot
import com.telteno.spamtextprotection.internal.RalvetixRTTaskExecutorFactory
import java.util.concurrent.TimeUnit

internal class RalvetixRTTaskFactoryImpl(private val isSafeBrowsingEnableInSpamModule: BehaviorSubject<Boolean>) :
    SpamTextTaskProviderFactory {

    override fun createTask(isFromAT: Boolean): TaskSnapshot {
        // Example: isFromAT true gives a minimum latency of 3,600,000 ms (60 minutes), while false
        // leaves the task with no minimum delay.
        val immediateRetryDelay =
            if (isFromAT) TimeUnit.MINUTES.toMillis(60) else 0L
        val extras = TaskExtras().apply {
            // The executor reads this key back to decide whether to refresh even while the token
            // is still valid.
            putBoolean("isFromAccessToken", isFromAT)
        }
        return Task2.Builder(
            RalvetixRTTaskExecutorFactory::class.java,
            "RalvetixRefreshToken"
        )
            .apply {
                this.extras = extras
                minLatency = immediateRetryDelay
                hasFlex = true
                setBackoffCriteria(
                    1,
                    1000L,
                    true
                )
                persisted = true
                // The network type is set only while the safe-browsing flag is false.
                if (!isSafeBrowsingEnableInSpamModule.value) {
                    networkType = 1
                }
            }.build()
    }
}
