/*
 * Gates URL reputation requests on a provisioned flag and an active flag, then resolves them
 * through either a remote scan service or a local repository query. Provisioning is persisted in
 * ProtectionSettings and drives contentBlockingEnabled, whose observer sets active, so
 * setProvisioned(true) enables handling once the posted values reach the main thread. The init
 * block restores provisioning, blocked categories and the blocked-sites count from settings, and
 * registers a SettingsObserver for later key changes. Results and errors reach the request's
 * resultObserver either directly or through the session callback.
 */
package app.protection

import android.os.RemoteException
import androidx.lifecycle.MutableLiveData
import com.telteno.ucf.ultralightmanager.UltralightScanManager
import app.error.ApiError
import app.error.MivonixHandler
import app.error.ReputationRequestData
import errors.ErrorInfo
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import app.result.Outcome
import app.result.ResourceState
import outcome.fold
import urlscan.verdict.ScanResult2
import urlscan.verdict.Verdict
import app.parcel.ResponsePayload
import app.scan.model.ThreatVerdict
import app.task.TaskHandle
import app.permissions.EventTracker

class ProtectionViewModel(
    val analytics: EventTracker,
    val settings: ProtectionSettings,
    private val config: LookupSession
) : MivonixHandler {

    /**
     * Cached copy of the persisted flag. It starts false, so setProvisioned can skip repeated
     * transitions and handle() refuses requests until it becomes true.
     */
    private var provisioned = false
    /**
     * Each change is copied into active by the observer set up in init, so this is the switch that
     * actually enables request handling.
     */
    val contentBlockingEnabled = MutableLiveData<Boolean>().apply {
        value = false
    }
    val contentBlockingStatus = MutableLiveData<Boolean>().apply {
        value = false
    }
    val blockedCategories = MutableLiveData<Map<String, Boolean>>()
    val safeSearchEnabled = MutableLiveData<Boolean>().apply {
        value = false
    }

    private val remoteConfigEnabled: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>().apply {
            value = false
        }
    }

    /**
     * Running total of blocked unsafe sites. It has no initial value, so readers fall back to 0
     * until init posts the stored count.
     */
    private val unsafeSitesBlockedCount = MutableLiveData<Long>()

    /**
     * Backs isActive. It is written with postValue, so isActive and handle() see a new value only
     * after the main thread applies it.
     */
    private val active = MutableLiveData<Boolean>().apply {
        value = false
    }

    override fun isActive(): Boolean {
        return active.value == true
    }

    override fun setActive(isActive: Boolean) {
        active.postValue(isActive)
    }

    init {
        // Observer that adds newly blocked unsafe sites to the stored count.
        object : gp0.a_2<Outcome<Int>>() {
            override fun onNext(result: Outcome<Int>) {
                // Adds the reported count to the current total and persists it as JSON. For
                // example, a stored 3 plus a result of 2 posts and saves 5. Errors and progress
                // change nothing.
                result.fold(
                    onSuccess = { count ->
                        val current = unsafeSitesBlockedCount.value ?: 0L
                        val updated = current + count
                        unsafeSitesBlockedCount.postValue(updated)
                        settings.putString(
                            ProtectionSettings.SettingKey.UNSAFE_SITES_BLOCKED,
                            settings.serializer.toJson(updated, Long::class.java)
                        )
                    },
                    onError = { error -> error.message },
                    onProgress = {  }
                )
            }
            override fun onError(businessError: Throwable) { }
            override fun onComplete() {  }
        }

        // Restores the stored flag. Because provisioned starts false, only a stored true passes
        // the guard and triggers connection; a stored false leaves everything untouched.
        setProvisioned(settings.getBoolean(ProtectionSettings.SettingKey.PROVISIONED))
        // observeForever must be called on the main thread, so the view model has to be built
        // there. It fires at once with the initial false, and each later change also resets the
        // status and safe search LiveData to false.
        contentBlockingEnabled.observeForever { _ ->
            setActive(contentBlockingEnabled.value ?: false)
            contentBlockingStatus.postValue(false)
            safeSearchEnabled.postValue(false)
        }
        // Loads the stored category map, or an empty map when nothing is saved; SettingsObserver
        // repeats this when that key changes.
        blockedCategories.postValue(settings.getObject(
            ProtectionSettings.SettingKey.BLOCKING_CATEGORIES,
            ProtectionSettings.SettingsBuilder::class.java
        )?.entries ?: emptyMap())
        settings.addListener(SettingsObserver(this))
        unsafeSitesBlockedCount.postValue(settings.getLong(ProtectionSettings.SettingKey.UNSAFE_SITES_BLOCKED))
    }

    override fun setProvisioned(isProvisioned: Boolean) {
        // Calls that repeat the current value return here, so connect and disconnect run only on a
        // real transition.
        if (provisioned == isProvisioned) {
            return
        }
        provisioned = isProvisioned
        settings.putBoolean(ProtectionSettings.SettingKey.PROVISIONED, provisioned)
        // With remote scanning, the code connects first and then watches the service state;
        // ResultObserver installs the result callback once the service is bound. Posting true
        // below then activates handling through the init observer.
        if (provisioned) {if(config.useRemoteService) {
            (config.service as UltralightScanManager?)?.connect()

            (config.service as UltralightScanManager?)?.
            observeServiceState(ResultObserver(this.config))

        }

            contentBlockingEnabled.postValue(true)
        } else {
            // The result listener is cleared before disconnecting. A RemoteException from either
            // call is swallowed, so content blocking is still switched off below.
            if(config.useRemoteService) {
                try {
                    (config.service as UltralightScanManager?)?.clearResultListener()
                    (config.service as UltralightScanManager?)?.disconnect()
                } catch (e: RemoteException) {
                }
            }

            contentBlockingEnabled.postValue(false)
        }
    }

    /**
     * Wipes every stored setting and zeroes the counter, but leaves the in-memory provisioned flag
     * and active state unchanged.
     */
    override fun reset() {
        settings.clear()
        unsafeSitesBlockedCount.postValue(0L)
    }

    override fun onTaskHandle(taskHandle: TaskHandle) {

    }

    override fun handle(request: ReputationRequestData) {
        val resultObserver = request.resultObserver
        if (!provisioned) {
            // The refusal is delivered as a Success outcome carrying a FeatureError in the
            // payload, followed by onComplete; -7 here and -9 below tell the two refusals apart.
            resultObserver.onNext(
                Outcome.Success(
                    ResponsePayload(
                        5,
                        -7,
                        request.url,
                        null,
                        ErrorInfo.FeatureError("Feature not Provisioned"),
                        null,
                        null,
                        null,
                        null,
                        null
                    )
                )
            )
            resultObserver.onComplete()

            return
        }
        if (active.value != true) {
            resultObserver.onNext(
                Outcome.Success(
                    response =
                        ResponsePayload(
                            5,
                            -9,
                            request.url,
                            null,
                            ErrorInfo.FeatureError("Feature not Active"),
                            null,
                            null,
                            null,
                            null,
                            null
                        )
                )
            )
            resultObserver.onComplete()
            return
        }
        // On the remote path, fileSize(url) gives the key under which the request waits in
        // callback.pendingScans. When it is null the request is not stored and nothing is sent to
        // its observer here.
        if(config.useRemoteService) {
            val fileSize =
                (config.service as UltralightScanManager?)?.
                    fileSize(request.url)

            if(fileSize!=null) {
                config.callback.
                    pendingScans.put(fileSize,request)
            }

        } else {
            val url = request.url

            // The local path runs on the session scope, which defaults to Dispatchers.IO, so
            // handle() returns before the query finishes.
            val launchBuilder= config.scope
            launchBuilder.launch {
                // After 10 seconds withTimeoutOrNull cancels the query and yields null, which the
                // null branch reports as a timeout.
                val result = withTimeoutOrNull(10000L) {
                    config.repository.queryAsync(url)}
                when (result) {
                    is ResourceState.SuccessState -> {
                        val data =
                            result.data as ScanResult2
                        val category = data.categories
                        val trustResult = data.trustworthiness

                        val verdict = data.verdict

                        // The when expression must cover every Verdict value, so adding a new
                        // verdict forces an update to this mapping.
                        val status = when (verdict) {
                            Verdict.Clean -> ThreatVerdict.KNOWN_CLEAN
                            Verdict.Malicious -> ThreatVerdict.MALICIOUS
                            Verdict.PotentiallyUnwanted -> ThreatVerdict.PU
                            Verdict.UnknownVerdict -> ThreatVerdict.UNKNOWN
                            Verdict.Undetected -> ThreatVerdict.UNDETECTED
                        }

                        config.callback. dispatchResult(
                            url,
                            status,
                            category, trustResult, request.resultObserver,
                            data.transactionId
                        )
                    }

                    is ResourceState.ErrorState -> {
                        val data =
                            result.data as ApiError

                        // Each ApiError subtype becomes the matching ErrorInfo, keeping the
                        // transaction id, retryAfter and HTTP code where the subtype has them.
                        // Validation, bad-request and unknown errors all collapse to a generic
                        // ErrorResult.
                        val errorInfo = when (data) {
                            is ApiError.UrlPreparationError -> ErrorInfo.UrlPreparation(data.message)
                            is ApiError.NoInternetError -> ErrorInfo.NoInternet(data.message)
                            is ApiError.UrlBeingProcessedError -> ErrorInfo.UrlBeingProcessed(
                                data.transactionId,
                                data.message,
                                data.retryAfter
                            )

                            is ApiError.UnauthorizedError -> ErrorInfo.Unauthorized(data.transactionId, data.message)
                            is ApiError.ForbiddenError -> ErrorInfo.Forbidden(data.transactionId, data.message)
                            is ApiError.TooHighRateOfRequestsError -> ErrorInfo.TooHighRate(
                                data.transactionId,
                                data.message,
                                data.retryAfter
                            )

                            is ApiError.InternalServerError -> ErrorInfo.InternalServer(
                                data.httpCode,
                                data.transactionId,
                                data.message,
                                data.retryAfter
                            )

                            is ApiError.HttpResponseError -> ErrorInfo.HttpResponse(
                                data.transactionId,
                                data.message,
                                data.httpCode
                            )

                            is ApiError.ConfigurationError -> ErrorInfo.Configuration(data.message)
                            is ApiError.ValidationError,
                            is ApiError.BadRequestError,
                            is ApiError.UnknownError -> {
                                ErrorInfo.ErrorResult(data.transactionId, data.message)
                            }
                        }

                        config.callback. emitReport(url, errorInfo, request.resultObserver)
                    }

                    is ResourceState.Canceled, is ResourceState.LoadingState -> {
                        // A canceled or still-loading state is not expected from a finished query,
                        // so it is reported as a generic error that includes the state's text.
                        config.callback. emitReport(url, ErrorInfo.ErrorResult(null, "Unexpected result: $result"), request.resultObserver)
                    }

                    null -> {
                        config.callback. emitReport(url, ErrorInfo.ErrorResult(null, "Timeout exceeded: 10000 ms"), request.resultObserver)
                    }
                }
            }
        }

    }

    companion object
}
