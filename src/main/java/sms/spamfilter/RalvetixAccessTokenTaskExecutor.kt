/*
 * Runs the scheduled access-token job and decides when to queue it. `execute` skips the network
 * when the access token is still valid and the job was not requested by message filtering.
 * Otherwise it calls `refreshAccessToken` and maps the outcome to SUCCESS or RETRY. On a 4xx code
 * it also advances a stored token state and enables the refresh-token schedule. `setRetryEnabled`
 * is the scheduling side: it either hands off to the refresh-token task when the refresh token has
 * expired, or builds a task from the generator and queues it under the tag "RalvetixAccessToken"
 * from an IO coroutine.
 */
package sms.spamfilter

import app.animation.AppUtils
import app.refreshtoken.TokenError
import app.refreshtoken.TokenExpiryChecker
import app.ralvetix.TokenExpiryChecker as RalvetixAccessTokenManager
import app.ralvetix.TokenFlowCollector
import app.task2.TaskExtras
import com.telteno.spamtextprotection.api.accesstoken.RalvetixAccessTokenException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import scheduler.api.JobStoreProvider
import scheduler.api.RetryResult
import app.taskparams.TaskParams
import util.provider.Provider

class RalvetixAccessTokenTaskExecutor(
    private val taskSchedulerAccessor:  JobStoreProvider,
    private val ralvetixATTaskGenerator: SpamTextTaskProvider,
    private val ralvetixAccessTokenManager: RalvetixAccessTokenManager,
    private val msgFilterTaskExecutor: Provider<SpamTextTaskRetryListener>,
    private val ralvetixRTTaskExecutor: Provider<SpamTextSchedulerListener>,
    private val ralvetixRefreshTokenManager: TokenExpiryChecker,
    private val msgStorage: SpamTextPreferences
) :
    SpamTextRetryScheduler {
    private val logger = AppUtils.getLogger(RalvetixAccessTokenTaskExecutor::class.java)
    /**
     * Used only by `setRetryEnabled`. Launched work is fire-and-forget, and this class never
     * cancels the scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * `runBlocking` holds the scheduler's calling thread until the refresh and the result mapping
     * finish.
     */
    @Throws(InterruptedException::class)
    override fun execute(params: TaskParams): RetryResult {
        logger.info("\$SpamText-Accesstoken-Scheduler onRunTask ${params.tag}")
        return runBlocking {
            // The flag is set by createTask in the task generator under the same key.
            val isFromMsgFilter = params.extras.getBoolean("isFromMsgFilter")
            // Example: the token is valid and the flag is false, so the retry listener is notified
            // and SUCCESS is returned with no fetch. With the flag true, the refresh path runs
            // even for a valid token. There `refreshAccessToken` skips the fetch and reports
            // Success, so the listener is notified and the session is cleared.
            if (ralvetixAccessTokenManager.isTokenExpired().not() && isFromMsgFilter.not()) {
                logger.info("\$SpamText-Accesstoken-Scheduler onRunTask finish as access token is not expired")
                msgFilterTaskExecutor.get().onRetry()
                return@runBlocking RetryResult.SUCCESS
            }
            // Only the 5xx and unmatched branches change this to RETRY. A 4xx result stays
            // SUCCESS, so the scheduler does not rerun this job for client errors.
            var result: RetryResult = RetryResult.SUCCESS

            when (val syncResult = refreshAccessToken()) {
                is SyncResult2.Success -> {
                    logger.info("\$SpamText-Accesstoken-Scheduler onRunTask finish after aceestoken success")
                    msgFilterTaskExecutor.get().onRetry()
                    msgStorage.clearSession()
                }

                is SyncResult2.Error -> {
                    val errorCode = syncResult.errorCode
                    val errorMessage = syncResult.message
                    when (errorCode) {
                        in 400..499 -> {
                            // The state is read from `sessionId` and the next state is written to
                            // `refreshToken`. MISSING becomes EXPIRED and EXPIRED becomes
                            // REJECTED. REJECTED or any other value leaves `refreshToken`
                            // untouched.
                            val tokenState = msgStorage.sessionId
                            if (tokenState == TokenError.TOKEN_MISSING.reason) {
                                msgStorage.refreshToken = TokenError.TOKEN_EXPIRED.reason
                            } else if (tokenState == TokenError.TOKEN_EXPIRED.reason) {
                                msgStorage.refreshToken = TokenError.TOKEN_REJECTED.reason
                            } else if (tokenState == TokenError.TOKEN_REJECTED.reason) {
                                // TOKEN_REJECTED is left as it is
                            }
                            logger.warn("SpamText-Accesstoken-Scheduler Client error occurred: $errorMessage. Consider refreshing the refresh token.")
                            // Client errors are passed on to the refresh-token schedule rather
                            // than retried here.
                            ralvetixRTTaskExecutor.get().setScheduleEnabled(true)
                        }

                        in 500..599 -> {
                            logger.warn("SpamText-Accesstoken-Scheduler Server error occurred: $errorMessage. Will retry.")
                            result = RetryResult.RETRY
                        }

                        else -> {
                            logger.error("SpamText-Accesstoken-Scheduler Unhandled error code: ${syncResult.errorCode}, message: $errorMessage")
                            result = RetryResult.RETRY
                        }
                    }
                }
            }
            return@runBlocking result
        }
    }


    override fun setRetryEnabled(fromMsgFilter: Boolean) {
        // With an expired refresh token, no access-token task is built; only the refresh-token
        // schedule is enabled.
        if (ralvetixRefreshTokenManager.isTokenExpired()) {
            logger.info("SpamText-Accesstoken-Scheduler Refresh token is expired, scheduling refresh token task")
            ralvetixRTTaskExecutor.get().setScheduleEnabled(true)
        } else {
            val task = ralvetixATTaskGenerator.createTask(fromMsgFilter)
            scope.launch {
                try {
                    var isScheduled: Boolean
                    // An expired access token or a message-filter request first cancels any queued
                    // task with this tag, so the new task replaces it, including its 30-minute
                    // delay when `fromMsgFilter` is true.
                    if (ralvetixAccessTokenManager.isTokenExpired() || fromMsgFilter) {
                        taskSchedulerAccessor.get()
                            .cancel("RalvetixAccessToken")

                        // `catch` only covers the upstream `isScheduled` call, and on failure it
                        // cancels again and emits nothing. An exception thrown from `schedule`
                        // inside `collect` reaches the outer try instead.
                        flow {
                            emit(!taskSchedulerAccessor.get().isScheduled(task))
                        }.catch {
                            taskSchedulerAccessor.get().cancel("RalvetixAccessToken")
                        }.collect { isPending ->
                            logger.info("SpamText-Accesstoken-Scheduler Ralvetix AccessToken task is Pending $isPending")
                            if (isPending) {
                                taskSchedulerAccessor.get().schedule(task)
                            }
                        }
                    } else {
                        // In this branch an existing queued task is kept, so repeated calls never
                        // queue a duplicate.
                        isScheduled =
                            taskSchedulerAccessor.get().isScheduled(task)
                        if (!isScheduled) {
                            logger.info("SpamText-Accesstoken-Scheduler Ralvetix AccessToken task  schedule new task")
                            taskSchedulerAccessor.get().schedule(task)
                        } else {
                            logger.info("SpamText-Accesstoken-Scheduler Ralvetix AccessToken task is already scheduled")
                        }
                    }
                } catch (e: Exception) {
                    // Failures are logged and swallowed, so the caller is never told that
                    // scheduling failed.
                    logger.error("SpamText-Accesstoken-Scheduler Ralvetix AccessToken task in error $e")

                }
            }
        }
    }


    /**
     * Fetches only when the access token has expired, passing the emissions to a
     * `TokenFlowCollector` built on the manager. Success is returned both after a fetch and when
     * no fetch was needed.
     */
    private suspend fun refreshAccessToken(): SyncResult2 {
        return try {
            val isTokenExpired = ralvetixAccessTokenManager.isTokenExpired()
            if (isTokenExpired) {
                ralvetixAccessTokenManager.ralvetixCallDataProvider.fetchAccessToken()
                    .collect(TokenFlowCollector(ralvetixAccessTokenManager))
            }
            SyncResult2.Success()
        } catch (e: Exception) {
            if (e is RalvetixAccessTokenException) {
                // Only RalvetixAccessTokenException carries an errorCode. Other exceptions keep
                // only their message.
                SyncResult2.Error(e.errorCode, e.message)
            } else {
                SyncResult2.Error(message = e.message)
            }
        }
    }
}
