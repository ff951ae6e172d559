/*
 * Keeps the refresh-token job scheduled and runs it. setScheduleEnabled builds the task with the
 * given flag. If the scheduler reports that task as already scheduled, it schedules it again after
 * a one-second delay on an IO scope; otherwise it schedules at once. execute reads the flag back
 * from the task extras and refreshes through the token manager's data provider when needed. After
 * a successful refresh requested from the access-token path, it turns the access-token retry
 * scheduler off.
 */
package sms.spamfilter

import app.refreshtoken.SessionEventCollector
import app.refreshtoken.TokenExpiryChecker
import app.task2.TaskExtras
import com.telteno.spamtextprotection.api.accesstoken.RalvetixAccessTokenException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import scheduler.api.JobStoreProvider
import scheduler.api.RetryResult
import app.taskparams.TaskParams
import com.peltara.shaded.slf4j.LoggerFactory
import util.provider.Provider

/**
 * Schedules and runs the "RalvetixRefreshToken" task. A run calls the server only when the token
 * has expired or the run was requested from the access-token path.
 */
internal class RalvetixRTTaskExecutorImpl(
    private val taskSchedulerAccessor: JobStoreProvider,
    private val ralvetixRTTaskGenerator: SpamTextTaskProviderFactory,
    private val ralvetixRefreshTokenManager: TokenExpiryChecker,
    private val ralvetixATTaskExecutor: Provider<SpamTextRetryScheduler>,
) :
    SpamTextSchedulerListener {

    private val logger = LoggerFactory.getLogger<RalvetixAccessTokenTaskExecutor>()

    /**
     * Used only for the delayed schedule, so that launched work runs after setScheduleEnabled has
     * returned.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    override fun setScheduleEnabled(immediate: Boolean) {
        val ralvetixRTTask =
            ralvetixRTTaskGenerator.createTask(immediate)
        val isPendingAccessTokenTask =
            taskSchedulerAccessor.get().isScheduled(ralvetixRTTask)

        if (isPendingAccessTokenTask) {
            logger.info("SpamText-Refreshtoken-Scheduler Ralvetix Refresh Token pending task running which is cancel now")

            scope.launch {
                delay(1000L) //adding 1 sec delay
                taskSchedulerAccessor.get().schedule(ralvetixRTTask)
            }
        } else {
            logger.info("SpamText-Refreshtoken-Scheduler Ralvetix Refresh Token not pending task")
            taskSchedulerAccessor.get().schedule(ralvetixRTTask)
        }
    }

    override fun execute(params: TaskParams): RetryResult {
        logger.info("\$SpamText-Refreshtoken-Scheduler onRunTask ${params.tag}")
        // Set by the task factory from its isFromAT argument, and true when the task was requested
        // from the access-token path.
        val isFromAccessToken = params.extras.getBoolean("isFromAccessToken")
        return runBlocking {
            // Example: a token that has not expired with the flag false gives SUCCESS with no
            // server call, while an expired token or a true flag leads to a refresh.
            if (!ralvetixRefreshTokenManager.isTokenExpired() && !isFromAccessToken) {
                RetryResult.SUCCESS
            } else {
                val result = refreshToken()
                if (result is FetchResult.Success) {
                    logger.info("\$SpamText-Refreshtoken-Scheduler onRunTask finish after Refresh token success")
                    if (isFromAccessToken) {
                        // Only a refresh requested from the access-token path turns that path's
                        // retry scheduler off, and only after the refresh has succeeded.
                        ralvetixATTaskExecutor.get().setRetryEnabled(false)
                    }
                    RetryResult.SUCCESS
                } else {
                    // refreshToken returns only Success or Error, so this cast holds for every
                    // result it gives.
                    with(result as FetchResult.Error) {
                        logger.error("SpamText-Refreshtoken-Scheduler onRunTask finish after Refresh token failure -> error code $errorCode , msg = $message")
                    }
                    // A failed refresh asks the scheduler to run the task again instead of
                    // reporting success.
                    RetryResult.RETRY
                }
            }
        }
    }

    /**
     * Success means the fetched flow was collected to completion by a SessionEventCollector bound
     * to the token manager, with no exception thrown.
     */
    private suspend fun refreshToken(): FetchResult {
        try {
            ralvetixRefreshTokenManager.ralvetixCallDataProvider.fetchRefreshToken()
                .collect(SessionEventCollector(ralvetixRefreshTokenManager))
        } catch (e: Exception) {
            // Every exception becomes an Error. Only RalvetixAccessTokenException also carries an
            // error code.
            return when (e) {
                is RalvetixAccessTokenException -> FetchResult.Error(e.errorCode, e.message)
                else -> FetchResult.Error(message = e.message)
            }
        }
        return FetchResult.Success()
    }
}
