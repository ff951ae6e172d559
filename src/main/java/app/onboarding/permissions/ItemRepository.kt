/*
 * start runs one check inside a cold flow. It remembers the collecting coroutine's Job, exposes
 * the message and a running flag, emits Loading and then the result of check, and clears both in
 * finally. Every emitted state also goes through publish into the state flow, so observers see the
 * same sequence as the collector. check asks the permission checker about RECEIVE_SMS, calls the
 * remote inspection service fetched from Koin, and maps its verdict label. cancel cancels the
 * remembered Job and, if a check is running, publishes Canceled.
 */
package app.onboarding.permissions

import android.Manifest
import android.content.Context
import app.errors2.AppError
import app.errors2.PermissionDeniedError
import app.errors2.SafetyVerdict
import app.errors2.SmsAnalysis
import app.errors2.SmsDetail
import app.errors2.SmsMessage
import app.result.ResourceState
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.GlobalContext
import scan.history.ScanHistoryStore
import vault.remote.RemoteExportService

/**
 * The SMS check session: sends one message to the inspection service, records an unsafe one in
 * the history and counts every message checked. The message in progress, the last verdict and the
 * state of the check can be observed; cancel stops the check in progress.
 */
class ItemRepository(
    private val context: Context,
    private val permissionChecker: TransferQuery,
    private val settings: ScanHistoryStore,
) : TransferSession, KoinComponent {

    private val state = MutableStateFlow<ResourceState<SmsAnalysis, AppError>?>(null)
    private val running = MutableStateFlow(false)
    private val job = MutableStateFlow<SmsDetail?>(null)
    private val completion = MutableStateFlow<SmsAnalysis?>(null)
    /**
     * Job of the coroutine that last collected a start flow. Only cancel reads it.
     */
    private var checkJob: Job? = null

    /**
     * The Koin get calls in check resolve from the global context, so a Koin application must be
     * started before a check runs.
     */
    override fun getKoin(): Koin = GlobalContext.get()

    override fun getState(): StateFlow<ResourceState<SmsAnalysis, AppError>?> = state.asStateFlow()

    override fun getFlow(): StateFlow<Boolean> = running.asStateFlow()

    override fun getJob(): StateFlow<SmsDetail?> = job.asStateFlow()

    override fun getCompletion(): StateFlow<SmsAnalysis?> = completion.asStateFlow()

    override fun start(detail: SmsDetail): Flow<ResourceState<SmsAnalysis, AppError>> = flow {
        // Captured when the flow is collected, so each new start replaces the job that cancel will
        // stop.
        checkJob = currentCoroutineContext()[Job]
        job.value = detail
        running.value = true
        try {
            emit(publish(ResourceState.LoadingState()))
            emit(publish(check(detail)))
        } finally {
            running.value = false
            job.value = null
        }
    }

    override fun cancel(): Flow<Unit> = flow {
        checkJob?.cancel()
        // Canceled is published only while running is still true, so cancelling with no check in
        // progress leaves the state as it was.
        if (running.value) publish(ResourceState.Canceled("SMS check cancelled"))
        emit(Unit)
    }

    private suspend fun check(detail: SmsDetail): ResourceState<SmsAnalysis, AppError> {
        // Any answer other than success, including loading, counts as refused, and the service is
        // not called.
        if (permissionChecker.query(Manifest.permission.RECEIVE_SMS) !is ResourceState.SuccessState) {
            return ResourceState.ErrorState(PermissionDeniedError)
        }
        // Uses the configuration's first locale as a language tag, for example en-US.
        val locale = context.resources.configuration.locales[0].toLanguageTag()
        // A missing body is sent as an empty string rather than null.
        val body = detail.body ?: ""
        return when (val result = get<RemoteExportService>().quareTor(body, detail.verdict, detail.sender, locale, context.packageName)) {
            is ResourceState.SuccessState -> {
                // A label that matches neither Safe nor Unsafe maps to Unknown.
                val verdict = when (result.data.verdict) {
                    SafetyVerdict.Safe.label -> SafetyVerdict.Safe
                    SafetyVerdict.Unsafe.label -> SafetyVerdict.Unsafe
                    else -> SafetyVerdict.Unknown
                }
                settings.clear2()
                if (verdict == SafetyVerdict.Unsafe) {
                    settings.isRecorded(SmsMessage(result.data.inspectionId, "sms", detail.sender, detail.timeStamp, false))
                }
                val analysis = SmsAnalysis(result.data.inspectionId, verdict, null)
                // completion is set only on success, so it keeps the previous verdict after a
                // later failure.
                completion.value = analysis
                ResourceState.SuccessState(analysis)
            }
            is ResourceState.ErrorState -> result
            is ResourceState.LoadingState -> ResourceState.LoadingState(result.error)
            is ResourceState.Canceled -> result
        }
    }

    /**
     * Stores the state for observers and returns it, so the caller can emit the same value.
     */
    private fun publish(value: ResourceState<SmsAnalysis, AppError>): ResourceState<SmsAnalysis, AppError> {
        state.value = value
        return value
    }
}
