/*
 * Runs push register and unregister calls through WorkManager and turns their results back into
 * errors, analytics and observer updates. PushWorker reads its input Data, picks an action, builds
 * a request with PushRegistrar and HttpRequests, and enqueues it through RetryCallback. It then
 * suspends until RegisterCallback or UnregisterCallback fills a shared Ref holder and resumes it.
 * The holder decides whether the work returns Success, Failure or Retry. Error Data stores a
 * PushError ordinal under "key_error", which handleWorkError and toWorkFailure decode on the
 * helper side, while observeWork streams WorkInfo updates until the work finishes.
 */
package com.telteno.ucf.services.push

import android.content.Context
import androidx.lifecycle.asFlow
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.telteno.ucf.services.push.fcm.FcmManager
import com.telteno.upstream.ErrorData
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import errors.PushFailure
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.guava.await
import app.http.HttpRequests
import app.http.RetryClient
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import logging.Logger2
import org.json.JSONObject
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import app.push.Callback
import app.push.PushRegistrar
import app.push.RetryBackoff
import app.http.RetryCallback
import app.result.Outcome
import support.ApiClient
import support.IdGenerator
import app.permissions.EventTracker
import app.permissions.Scheduler

/**
 * Most constructor values are only kept as fields; the observer is nullable, so failures reach
 * subscribers only when one is supplied.
 */
class PushHelper(
    private val context: Context,
    private val config: PushConfig,
    private val transactionId: String,
    manager: FcmManager,
    private val observer: BehaviorSubject<Outcome<String>>?,
    private val analytics: EventTracker,
    private val enabled: Boolean,
    private val name: String,
    private val credentials: Scheduler,
    flag: Boolean,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Error Data stores the ordinal of these constants rather than their string value, so
     * reordering or inserting constants changes how already-written Data decodes; toValue is used
     * only for logging and analytics text.
     */
    enum class PushError(private val value: String) {
        REGISTER_FAILURE("register_failure"),
        UNREGISTER_FAILURE("unregister_failure"),
        JWT_CREDENTIALS_EXPIRED("jwt_credentials_expired"),
        UNKNOWN_ERROR("unknown_error"),
        REGISTER_CANCELLED("register_cancelled"),
        UNREGISTER_CANCELLED("unregister_cancelled"),
        CLIENT_ID_MISSING("client_id_missing"),
        ACTION_MISSING("action_missing"),
        UNKNOWN_ACTION("unknown_action"),
        INVALID_PARAMETERS("invalid_parameters"),
        CCR_CREDENTIALS_MISSING("ccr_credentials_missing");

        fun toValue() = this.value
    }

    /*
    Set when the worker reported expired JWT credentials.
     */
    private var jwtExpired = false
    /**
     * Coroutines launched by observeWork run here, on the injected dispatcher, which defaults to
     * IO.
     */
    private val scope = CoroutineScope(dispatcher)

    /**
     * Worker Data Factory.
     */
    companion object WorkDataFactory {
        // Builds the Data shape that handleWorkError and toWorkFailure read back. The HTTP code
        // and transaction id are written only when non-null, so toWorkFailure can treat a missing
        // HTTP code (read as -1) as "no HTTP response".
        fun buildErrorData(
            value: Int,
            httpCode: Int?,
            error: String?,
            uuid: String?
        ): Data {
            val builder = Data.Builder()
            builder.putInt("key_error", value)
            if (httpCode != null) builder.putInt("key_http_code", httpCode)
            builder.putString("key_error_throwable", error)
            if (uuid != null) { builder.putString("key_transaction_id", uuid) }
            return builder.build()
        }
    }

    /*
    Handle Worker errors by doing relevant actions.
     */
    private fun handleWorkError(data: Data) {
        // A missing "key_error" falls back to the UNKNOWN_ERROR ordinal, so Data without an error
        // key is handled as an unknown error.
        val RegisterStatus = data.getInt("key_error", PushError.UNKNOWN_ERROR.ordinal)
        val RegisterThrowable = data.getString("key_error_throwable")
        // Turns the stored ordinal back into the constant, e.g. 2 gives JWT_CREDENTIALS_EXPIRED
        // and 0 gives REGISTER_FAILURE.
        val status: PushError = PushError.values()[RegisterStatus]
        when (status) {
            PushError.REGISTER_FAILURE,
            PushError.UNREGISTER_FAILURE,
            PushError.UNKNOWN_ERROR,
            PushError.REGISTER_CANCELLED,
            PushError.UNREGISTER_CANCELLED,
            PushError.CLIENT_ID_MISSING,
            PushError.ACTION_MISSING,
            PushError.UNKNOWN_ACTION,
            PushError.INVALID_PARAMETERS,
            PushError.CCR_CREDENTIALS_MISSING -> {
                Logger2.d(
                    "E", "PushHelper", "Worker error: $RegisterStatus"
                )
                // The numeric code is sent as a string and the readable name from toValue, so both
                // forms reach analytics.
                val sources = ErrorData(
                    "push",
                    RegisterStatus.toString(),
                    ErrorData.ErrorCategory.NORMAL,
                    status.toValue(),
                    null
                )
                // The throwable text is wrapped into JSON by the tracker only when the worker
                // wrote one; otherwise null is logged as extra data.
                var je: JSONObject? = null
                if (RegisterThrowable != null) {
                    je = analytics.trackEvent(
                        "message",
                        RegisterThrowable
                    )
                }
                analytics.logEvent("push_worker_error", je, sources, true)
                observer?.onNext(
                    Outcome.Failure(
                        Exception(
                            "Push Worker failed: " + status.toValue()
                        )
                    )
                )
            }
            // Expired credentials are not reported to the observer. Instead a config refresh is
            // collected in a new, untracked IO scope and the flag is set, so nothing here waits
            // for the refresh to finish.
            PushError.JWT_CREDENTIALS_EXPIRED -> {
                Logger2.d(
                    "W", "PushHelper", "JWT credentials expired."
                )
                credentials.observeConfig().launchIn(CoroutineScope(Dispatchers.IO))
                jwtExpired = true
            }
            else -> { }
        }
    }

    /**
     * Maps the output data of a failed worker to a [PushFailure].
     */
    fun toWorkFailure(data: Data, uuid: UUID): PushFailure {
        // Rebuilds a typed failure from a failed worker's output, taking the HTTP path whenever a
        // status code was stored. For example, a register call answered with 500 gives HttpError
        // carrying code 500, while an IOException carries no code and gives WorkerError.
        val errorCode = data.getInt("key_error", PushError.UNKNOWN_ERROR.ordinal)
        val httpCode = data.getInt("key_http_code", -1)
        val error = data.getString("key_error_throwable")
        val transaction = data.getString("key_transaction_id")
        return if (httpCode != -1) {
            PushFailure.HttpError(
                transaction ?: "Missing",
                error ?: "Unknown code $errorCode",
                uuid,
                httpCode
            )
        } else {
            // Every constant maps to WorkerError, so this when is exhaustive without an else
            // branch, and a missing transaction id or message falls back to placeholder text.
            when (PushError.values()[errorCode]) {
                PushError.REGISTER_FAILURE,
                PushError.UNREGISTER_FAILURE,
                PushError.UNKNOWN_ERROR,
                PushError.REGISTER_CANCELLED,
                PushError.UNREGISTER_CANCELLED,
                PushError.CLIENT_ID_MISSING,
                PushError.ACTION_MISSING,
                PushError.UNKNOWN_ACTION,
                PushError.INVALID_PARAMETERS,
                PushError.CCR_CREDENTIALS_MISSING,
                PushError.JWT_CREDENTIALS_EXPIRED -> PushFailure.WorkerError(
                    transaction ?: "Missing",
                    error ?: "Unknown code $errorCode",
                    uuid
                )
            }
        }
    }

    /**
     * Run push helper worker.
     */
    class PushWorker(context: Context, workerParams: WorkerParameters) :
        CoroutineWorker(context, workerParams), KoinComponent {

        companion object {
            private const val LOG_TAG = "PushWorker"
        }

        /**
         * Written by the callbacks on the HTTP callback thread before they resume the
         * continuation, then read after resumption to choose between a Retry and a final result.
         */
        var retry = false
        /**
         * Set from input at the start of doWork, so saveIdForTestAutomation sees the value for the
         * current run only.
         */
        private var shouldWritePnsIDToFile = false

        override fun getKoin(): Koin {
            return GlobalContext.get()
        }

        /**
         * Only when the input flag is on: a non-empty id overwrites fsmsdat.txt under the app's
         * external files directory, while a null or empty id deletes that file. Unregistration
         * passes null, so it clears the id.
         */
        fun saveIdForTestAutomation(context: Context, pnsId: String?) {
            if (shouldWritePnsIDToFile) {
                // PnsId could then be read from outside, fsmsdat.txt
                val path =
                    context.getExternalFilesDir(null)?.absolutePath + "/fsmsdat.txt"
                if (pnsId != null && pnsId.isNotEmpty()) {
                    try {
                        val bufferedWriter = BufferedWriter(
                            FileWriter(path, false)
                        )
                        bufferedWriter.write(pnsId)
                        bufferedWriter.close()
                    } catch (e: IOException) {
                        java.lang.String.format(
                            "exception while writing to file, %s",
                            e.toString()
                        )
                    }
                } else {
                    val file = File(path)
                    if (file.exists()) {
                        file.delete()
                    }
                }
            }
        }

        /**
         * Carries only the error ordinal, with no HTTP code or transaction id.
         */
        private fun invalidParameters(): ListenableWorker.Result =
            ListenableWorker.Result.Failure(
                WorkDataFactory.buildErrorData(PushError.INVALID_PARAMETERS.ordinal, null, null, null)
            )

        /**
         * Endpoint URL and app name must be present and not blank, or the work fails with
         * INVALID_PARAMETERS before any action is chosen.
         */
        override suspend fun doWork(): ListenableWorker.Result {
            val endpointUrl =
                inputData.getString("key_endpoint_url")
                    ?: return invalidParameters()

            if (endpointUrl.isBlank()) {
                return invalidParameters()
            }

            val appName =
                inputData.getString("key_app_name")
                    ?: return invalidParameters()

            if (appName.isBlank()) {
                return invalidParameters()
            }

            shouldWritePnsIDToFile =
                inputData.getBoolean("key_should_write_pns_id_to_file", false)

            val deviceToken = inputData.getString("push_client_id")
            val actionName = inputData.getString("key_action_name")

            // A null or empty action gives ACTION_MISSING and any other unrecognised string gives
            // UNKNOWN_ACTION. The device token read above is used only by the register action.
            when (actionName) {
                null, "" -> return ListenableWorker.Result.Failure(WorkDataFactory.buildErrorData(PushError.ACTION_MISSING.ordinal, null, null, null))
                "unregisterPushMivonixAuth" -> return doUnregisterMivonixAuth()
                "fcmRegisterMivonixAuth" -> return doRegisterMivonixAuth(deviceToken)
                else -> return ListenableWorker.Result.Failure(WorkDataFactory.buildErrorData(PushError.UNKNOWN_ACTION.ordinal, null, null, null))
            }
        }

        /**
         * Fallback Data used when no callback filled the holder, or as progress data before a
         * Retry.
         */
        private fun unknownErrorData(transactionId: String): Data {
            val builder = Data.Builder()
            builder.putInt("key_error", PushError.UNKNOWN_ERROR.ordinal)
            builder.putString("key_transaction_id", transactionId)
            return builder.build()
        }

        /**
         * Sends one register request and maps the callback outcome to a worker result. A new
         * transaction id is generated on each run, so every retried attempt carries a different
         * id.
         */
        private suspend fun doRegisterMivonixAuth(deviceToken: String?): ListenableWorker.Result {
            val apiClient = getKoin().get<ApiClient>()
            val pushRegistrar = PushRegistrar(
                applicationContext,
                inputData.getString(("key_endpoint_url")),
                inputData.getString(("key_app_name")),
                apiClient.buildUserAgent("PUSH/na")
            )
            // A missing or blank device token fails with INVALID_PARAMETERS before any request is
            // built.
            if ((deviceToken == null) ||
                deviceToken.isBlank()
            ) {
                return invalidParameters()
            }
            // Shared with the callback, which writes the outcome into it before resuming this
            // coroutine.
            val errorData = Ref.ObjectRef<Data?>()
            val headers =
                inputData.getString(("key_headers"))
            val params =
                inputData.getString(("key_params"))
            val transactionId = IdGenerator.Companion.generate()

            Logger2.d(
                "D", "PushWorker", "Sending Register request with X-Transaction $transactionId"
            )
            // Suspends until one of the callback methods calls resume; each path in
            // RegisterCallback resumes exactly once.
            suspendCancellableCoroutine<Unit> { continuation ->
                val tenantId = inputData.getString("key_tenant_id")
                val callback = RegisterCallback(
                    this,
                    errorData,
                    transactionId,
                    continuation
                )
                // Thrown inside the suspend block before anything is enqueued, so a missing tenant
                // id ends doWork with this exception instead of a Failure result.
                if (tenantId == null) {
                    throw NullPointerException("tenantId")
                }
                // The previous token comes from the registrar's stored "deviceToken", or is empty
                // on first registration; the platform is always sent as "GCM".
                val body = hashMapOf(
                    "product" to pushRegistrar.app,
                    "tenant_id" to tenantId,
                    "device_token" to deviceToken,
                    "old_device_token" to pushRegistrar.prefs.getString("deviceToken", ""),
                    "platform" to "GCM"
                )
                val request = HttpRequests.buildRequest(
                    pushRegistrar.endpointUrl,
                    pushRegistrar.extra,
                    headers, params, transactionId, body
                )
                val client = pushRegistrar.client
                val handler = PushRegistrar.TokenRegistrationCallback()
                handler.registrar = pushRegistrar
                handler.token = deviceToken
                handler.callback = callback
                // A fresh backoff state per request, handed with the handler to RetryCallback,
                // which drives the call.
                val requestState = RetryBackoff()
                FirebasePerfOkHttpClient.enqueue(
                    client.httpClient.newCall(request),
                    RetryCallback(client, handler, requestState, request)
                )
            }
            // Without a retry: a null holder gives UNKNOWN_ERROR. Holder Data without "key_error"
            // is success output, but it still fails with CLIENT_ID_MISSING unless it carries a
            // non-blank push_client_id. Any holder with "key_error" is returned as the failure
            // output.
            if (!retry) return errorData.element?.let {
                if (it.getInt("key_error", -1) == -1) {
                    val deviceToken2 = it.getString("push_client_id")
                    if (deviceToken2?.let { !it.isBlank() } == true) {
                        ListenableWorker.Result.Success(it)
                    } else {
                        ListenableWorker.Result.Failure(
                            WorkDataFactory.buildErrorData(PushError.CLIENT_ID_MISSING.ordinal, null, null, transactionId)
                        )
                    }
                } else ListenableWorker.Result.Failure(it)
            } ?: ListenableWorker.Result.Failure(unknownErrorData(transactionId))
            else {
                // Before rescheduling, the last error is published as progress so observers can
                // see why the attempt is being retried.
                setProgress(errorData.element ?: unknownErrorData(transactionId))
                return ListenableWorker.Result.Retry()
            }
        }

        /**
         * Mirrors doRegisterMivonixAuth, but the token to clear comes from the registrar's stored
         * preferences instead of from input.
         */
        private suspend fun doUnregisterMivonixAuth(): ListenableWorker.Result {
            val apiClient = getKoin().get<ApiClient>()
            val pushRegistrar = PushRegistrar(
                applicationContext,
                inputData.getString(("key_endpoint_url")),
                inputData.getString(("key_app_name")),
                apiClient.buildUserAgent("PUSH/na")
            )
            val errorData = Ref.ObjectRef<Data?>()
            val headers =
                inputData.getString(("key_headers"))
            val params =
                inputData.getString(("key_params"))
            val transactionId = IdGenerator.Companion.generate()

            Logger2.d(
                "D", "PushWorker", "Sending Un-Register request with X-Transaction $transactionId"
            )
            suspendCancellableCoroutine<Unit> { continuation ->
                val callback = UnregisterCallback(
                    this,
                    continuation,
                    errorData,
                    transactionId
                )

                val deviceToken = pushRegistrar.prefs.getString("deviceToken", "")
                // With no stored token, the failure goes through the callback. A RuntimeException
                // is not an IOException, so retry stays false and the result is a final
                // UNREGISTER_FAILURE.
                if (deviceToken.isNullOrEmpty()) {
                    callback.onFailure(RuntimeException("This device is not registered"))
                } else {
                    val body = hashMapOf("device_token" to deviceToken, "platform" to "GCM")
                    val request = HttpRequests.buildRequest(
                        pushRegistrar.endpointUrl,
                        pushRegistrar.extra,
                        headers, params, transactionId, body
                    )
                    val client = pushRegistrar.client
                    val handler = PushRegistrar.TokenClearCallback()
                    handler.registrar = pushRegistrar
                    handler.callback = callback
                    val requestState = RetryBackoff()
                    FirebasePerfOkHttpClient.enqueue(
                        client.httpClient.newCall(request),
                        RetryCallback(client, handler, requestState, request)
                    )
                }
            }
            // UnregisterCallback.onSuccess never sets the holder, so a successful call leaves it
            // null and takes the fallback: Success with only the transaction id.
            if (!retry) return errorData.element?.let {
                if (it.getInt("key_error", -1) == -1) ListenableWorker.Result.Success(it) else ListenableWorker.Result.Failure(it)
            } ?: ListenableWorker.Result.Success(Data.Builder().also { it.putString("key_transaction_id", transactionId) }.build())
            else {
                setProgress(errorData.element ?: unknownErrorData(transactionId))
                return ListenableWorker.Result.Retry()
            }
        }
    }

    /**
     * Receives the register call's outcome, records it as Data in the shared holder and resumes
     * the worker's coroutine once per call.
     */
    class RegisterCallback(
        private val worker: PushWorker,
        private val resultHolder: Ref.ObjectRef<Data?>,
        private val transactionId: String,
        private val continuation: CancellableContinuation<Unit>
    ) : Callback<String> {
        /**
         * 401 and 403 are recorded as JWT_CREDENTIALS_EXPIRED, which handleWorkError answers with
         * a credentials refresh; any other status becomes REGISTER_FAILURE. Neither branch sets
         * retry, so HTTP errors are final.
         */
        override fun onError(statusCode: Int, message: String?) {
            resultHolder.element =
                if (statusCode == 401 || statusCode == 403) WorkDataFactory.buildErrorData(
                    PushError.JWT_CREDENTIALS_EXPIRED.ordinal,
                    statusCode,
                    message,
                    transactionId
                )
                else WorkDataFactory.buildErrorData(PushError.REGISTER_FAILURE.ordinal, statusCode, message, transactionId)
            continuation.resume(Unit)
        }

        override fun onSuccess(result: String?) {
            java.lang.String.format("registered to push, %s", result as String?)
            worker.saveIdForTestAutomation(
                worker.applicationContext,
                result
            )
            // No "key_error" is written here, which is how doRegisterMivonixAuth tells success
            // Data apart from error Data.
            val builder = Data.Builder().putString("push_client_id", result) // save push client id to output data

            // save transaction id to output data
            builder.putString("key_transaction_id", transactionId)
            resultHolder.element = builder.build()
            continuation.resume(Unit)
        }

        override fun onFailure(throwable: Throwable) {
            java.lang.String.format(
                "registration to push failed, %s",
                throwable.message
            )
            // Only I/O exceptions ask the worker to retry; other exceptions produce a final
            // REGISTER_FAILURE.
            if (throwable is IOException) worker.retry = true
            resultHolder.element = WorkDataFactory.buildErrorData(
                PushError.REGISTER_FAILURE.ordinal,
                httpCode = null,
                error = throwable.toString(),
                uuid = transactionId
            )
            continuation.resume(Unit)
        }
    }

    /**
     * Receives the unregister call's outcome, but unlike RegisterCallback it treats most HTTP
     * errors as retryable.
     */
    class UnregisterCallback(
        private val worker: PushWorker,
        private val continuation: CancellableContinuation<Unit>,
        private val resultHolder: Ref.ObjectRef<Data?>,
        private val transactionId: String
    ) : Callback<Void> {
        override fun onError(statusCode: Int, message: String?) {
            val errorMessage = "statusCode: $statusCode, message: $message"
            // Auth failures clear retry so the work fails with JWT_CREDENTIALS_EXPIRED. Any other
            // status, e.g. 500, sets retry so the worker returns Retry with this Data as progress.
            if (statusCode == 401 || statusCode == 403) {
                worker.retry = false
                resultHolder.element = WorkDataFactory
                    .buildErrorData(
                        PushError.JWT_CREDENTIALS_EXPIRED.ordinal,
                        statusCode,
                        errorMessage,
                        transactionId
                    )
            } else {
                worker.retry = true
                resultHolder.element =
                    WorkDataFactory.buildErrorData(PushError.UNREGISTER_FAILURE.ordinal, statusCode, errorMessage, transactionId)
            }
            continuation.resume(Unit)
        }

        /**
         * Leaves the holder null so the worker's fallback Success applies, and deletes the stored
         * test id file when that option is on.
         */
        override fun onSuccess(result: Void?) {
            worker.saveIdForTestAutomation(
                worker.applicationContext,
                null
            )
            continuation.resume(Unit)
        }

        override fun onFailure(throwable: Throwable) {
            java.lang.String.format(
                "unregistration from push failed, %s",
                throwable.message
            )
            // As with registration, only I/O exceptions trigger a retry; the error Data is
            // recorded either way.
            if (throwable is IOException) worker.retry = true
            resultHolder.element = WorkDataFactory.buildErrorData(
                PushError.UNREGISTER_FAILURE.ordinal,
                null,
                throwable.toString(),
                transactionId
            )
            continuation.resume(Unit)
        }
    }

    /**
     * Adapts a suspend lambda to FlowCollector so the lambda can be passed to collect.
     */
    private class WorkInfoCollector(val block: suspend (workInfo: WorkInfo?) -> Unit) : FlowCollector<WorkInfo?> {
        override suspend fun emit(value: WorkInfo?): Unit = block(value)
    }

    /**
     * Publishes a one-shot WorkInfo snapshot, then waits for live updates and forwards them to
     * onUpdate until the work reaches a finished state.
     */
    private fun observeWork(
        workManager: WorkManager,
        workId: UUID,
        workInfoState: MutableStateFlow<WorkInfo?>,
        onUpdate: suspend (workInfo: WorkInfo?) -> Unit
    ) = scope.launch {
        val future = workManager.getWorkInfoById(workId)
        workInfoState.value = future.await()
        val liveData = workManager.getWorkInfoByIdLiveData(workId)
        // Wait at most a second for the first live update
        val workInfo = withTimeoutOrNull(1000L) { liveData.asFlow().first() }
        workInfoState.value = workInfo
        if (workInfo != null) {
            // Forward updates until the work reaches a finished state
            liveData.asFlow()
                .transformWhile<WorkInfo?, WorkInfo?> { info ->
                    emit(info)
                    // transformWhile emits each value before this check, so the finished WorkInfo
                    // itself reaches onUpdate before collection stops.
                    info?.state?.isFinished == false
                }
                .collect(WorkInfoCollector(onUpdate))
        }
    }
}
