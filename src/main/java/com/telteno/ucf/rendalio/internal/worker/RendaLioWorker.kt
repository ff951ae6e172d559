/*
 * Runs one SMS check as a WorkManager job. startWork reads the sender, body and timestamp from the
 * input data. When both strings are present, it launches a coroutine that builds an SmsDetail and
 * collects the flow returned by ParamFlowUseCase. A StatusCollector holds the future's completer
 * and finishes the work when the flow reports cancel, error or success. Missing input fails at
 * once, with INVALID_PARAM stored under KEY_ERROR.
 */
package com.telteno.ucf.rendalio.internal.worker

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.GlobalContext
import app.model.Os2
import app.errors2.SmsDetail
import app.flows.ParamFlowUseCase

class RendaLioWorker(context: Context, workerParams: WorkerParameters) :
    ListenableWorker(context, workerParams), KoinComponent {

    companion object {
        /**
         * These are input keys, so callers must put their values under these same strings in the
         * work's input data.
         */
        const val WORKER_MESSAGE_SENDER_KEY = "message_sender"
        const val WORKER_MESSAGE_BODY_KEY = "message_body"
        const val WORKER_MESSAGE_TIME_STAMP = "time_stamp"
        private const val LOG_TAG = "RendaLioWorker"

        /**
         * These are output keys, which StatusCollector writes into the result data.
         */
        const val KEY_PROGRESS = "progress"
        const val KEY_TRANSACTION_ID = "transaction_id"
        const val KEY_VERDICT = "verdict"
        const val KEY_ERROR = "error"
        const val KEY_CANCEL = "cancel"
        private const val PLATFORM_KEY = "android"
        const val INVALID_PARAM = "Invalid parameters"
    }

    override fun startWork(): ListenableFuture<Result> {
        val messageSender = inputData.getString(WORKER_MESSAGE_SENDER_KEY)
        val messageBody = inputData.getString(WORKER_MESSAGE_BODY_KEY)
        // A missing timestamp reads as 0, which Instant.ofEpochMilli turns into the epoch itself.
        val timeStamp = inputData.getLong(WORKER_MESSAGE_TIME_STAMP,0)
        return CallbackToFutureAdapter.getFuture { completer ->
            if (!messageSender.isNullOrEmpty() && !messageBody.isNullOrEmpty()) {
                checkMessageStatus(messageSender, messageBody, timeStamp, completer)
            } else {
                val errorData = Data.Builder()
                    .putString(KEY_ERROR, INVALID_PARAM)
                    .build()
                completer.set(Result.failure(errorData))
            }
        }
    }

    private fun checkMessageStatus(
        messageSender: String, messageBody: String, timeStamp: Long,
        completer: CallbackToFutureAdapter.Completer<Result>
    ) {
        // The future is not completed here; it stays pending until StatusCollector sets a result
        // from an emitted state, so a flow that only emits loading states leaves the work running.
        CoroutineScope(Dispatchers.IO).launch {
            val coroutineScope = this@RendaLioWorker
            val job = coroutineScope.get<ParamFlowUseCase>()
            job.observe(
                SmsDetail(
                    sender = messageSender,
                    verdict = Os2.AndroidOs,
                    body = messageBody,
                    timeStamp = Instant.ofEpochMilli(timeStamp)
                )
            ).collect(StatusCollector().also { collector -> collector.completer = completer })
        }
    }

    override fun getKoin(): Koin {
        return GlobalContext.get()
    }
}
