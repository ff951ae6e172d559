/*
 * Runs the spam filtering job. Each run reads the pending inbox messages and sends every message
 * that has a body, and whose sender the contact check does not accept, to the filter service. It
 * records each handled message's timestamp and row id so later reads move past it. Reads repeat
 * until one comes back empty or the service answers 401, which enables the retry scheduler and
 * ends the run. execute starts this work on a lazily built scope and returns at once, while
 * onRetry schedules a fresh filter task from the factory.
 */
package sms.spamfilter

import android.content.Context
import app.elrelor.ProfileResolver
import app.spamfilter.MessageData
import com.telteno.spamtextprotection.api.SpamTextProtectionException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import scheduler.api.JobStoreProvider
import scheduler.api.RetryResult
import app.taskparams.TaskParams
import com.peltara.shaded.slf4j.LoggerFactory

internal class MsgFilterTaskExecutorImpl(
    private val context: Context,
    private val taskSchedulerAccessor: JobStoreProvider,
    private val filterTaskFactory: SpamTextTaskFactory,
    private val msgFilterApi: ProfileResolver,
    private val msgRepository: MsgReader,
    private val smsMmsStore: SpamTextPreferences,
    private val ralvetixTaskExecutor: SpamTextRetryScheduler,
    private val contactChecker: SpamTextFilter,
    private val dispatcher: CoroutineDispatcher,
) : SpamTextTaskRetryListener {

    private val logger = LoggerFactory.getLogger<MsgFilterTaskExecutorImpl>()

    /**
     * Built on first use by execute or onRetry, so no scope exists until a task runs or a retry is
     * requested.
     */
    private val scope: Lazy<CoroutineScope> = lazy {
        CoroutineScope(dispatcher)
    }

    override fun execute(params: TaskParams): RetryResult {
        logger.info("\$SpamText-Message-Filter-Scheduler onRunTask ${params.tag}")
        // Filtering runs in a coroutine on the dispatcher, so the SUCCESS below is returned before
        // any message is read and does not reflect how filtering went.
        scope.value.launch {
            runBlocking {
                filterMessages()
            }
        }
        return RetryResult.SUCCESS
    }

    override fun onRetry() {
        scope.value.launch {
            // Reschedules the filter job with a new task from the factory, off the caller's
            // thread.
            taskSchedulerAccessor.get().schedule(filterTaskFactory.createFilterTask())
        }
    }

    private suspend fun CoroutineScope.filterMessages(): RetryResult {
        // Each pass reads the inbox again, and the loop ends only through one of the two returns:
        // an empty read or a 401.
        while (true) {
            val msgList = async { msgRepository.readMessages(context) }.await()
            logger.info("SpamText-Message-Filter-Scheduler msg list size = ${msgList.size}")
            if (msgList.isEmpty()) {
                return RetryResult.SUCCESS
            }

            for (msg in msgList) {

                // Messages with an empty body, or whose sender the contact check accepts, skip the
                // service call but are still recorded as handled, so the stored position still
                // advances past them.
                if (msg.message.isEmpty() || contactChecker.checkSender(context, msg.sender)) {
                    logger.info("SpamText-Message-Filter-Scheduler msg body empty or contact is saved")
                    handleFilterResult(msg)
                    continue
                }

                when (val result = filterMsg(msg)) {
                    is OperationResult.Success -> {
                        logger.info("SpamText-Message-Filter-Scheduler success in filter msg API")
                        handleFilterResult(msg)
                    }

                    is OperationResult.Error -> {
                        // Only 401 stops the run. Any other code, including an Error built from a
                        // non-service exception, lets the message pass and records it.
                        when (result.errorCode) {
                            401 -> {
                                logger.info("SpamText-Message-Filter-Scheduler UNAUTHORIZED so scheduling access token task")
                                // The current message and the rest of this batch are left
                                // unrecorded, and the run ends with SUCCESS once the retry
                                // scheduler is enabled.
                                ralvetixTaskExecutor.setRetryEnabled(true)
                                return RetryResult.SUCCESS
                            }

                            else -> {
                                logger.info("SpamText-Message-Filter-Scheduler received error ${result.errorCode} - allowing message to pass")
                                handleFilterResult(msg)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Any exception from resolve becomes an Error, and only SpamTextProtectionException also
     * supplies the error code, retry-after value and cause. A normal return gives Success whatever
     * resolve produced.
     */
    private suspend fun filterMsg(messageData: MessageData): OperationResult {
        try {
            msgFilterApi.resolve(messageData)

        } catch (e: Exception) {
            return when (e) {
                is SpamTextProtectionException -> OperationResult.Error(
                    e.errorCode,
                    e.retryAfter,
                    e.message,
                    e.cause
                )

                else -> OperationResult.Error(message = e.message)
            }
        }
        return OperationResult.Success()
    }

    /**
     * Stores the timestamp and the inbox row id, the part of the id after the first "_", using
     * separate keys for "sms" and "mmsrcs". For example, id "sms_42" stores "42", which the next
     * inbox read leaves out. Any other protocol stores nothing.
     */
    private fun handleFilterResult(message: MessageData) {
        val filteredProtocol = message.protocol
        val messageId = message.id
        val time = message.timestamp
        if (filteredProtocol == "sms") {
            logger.info("SpamText-Message-Filter-Scheduler success in sms")
            smsMmsStore.setLastCheck(time)
            smsMmsStore.setDeviceId(messageId.substringAfter("_"))
        } else if (filteredProtocol == "mmsrcs") {
            logger.info("SpamText-Message-Filter-Scheduler success in mms")
            smsMmsStore.setRetryDelay(time)
            smsMmsStore.setRalvetixKey(messageId.substringAfter("_"))
        }
    }
}
