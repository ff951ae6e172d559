package com.telteno.ucf.services.mivonix

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.telteno.ucf.interfaces.mivonix.MivonixServicesJSON
import com.telteno.ucf.interfaces.mivonix.LicenseData
import com.telteno.ucf.services.mivonix.MivonixSettings.MivonixSettingKey
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import app.error.MivonixSession
import app.common.AppSettings
import app.result.DataState
import app.result.ResourceState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch
import support.ExponentialBackoff
import support.LinearBackoff
import support.UserAgentInfo
import support.observeLiveData
import logging.Logger2
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import kotlinx.coroutines.Dispatchers
import vk.DeviceInfo
import app.flow3.collectIn
import app.permissions.EventTracker
import app.permissions.Scheduler
import app.state7.ServiceApi
import app.state7.ServiceError
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.roundToLong

/**
 * Class that manages the lifecycle and operations related to Mivonix service.
 *
 * This class handles:
 * - Managing mivonix related data
 * - Coordinating with WorkManager for background operations
 * - Emitting state updates via StateFlow and a Subject
 * - Converting API responses into application models
 *
 * @property context The application context
 * @property serviceVersions Version information of service APIs, by service name
 * @property mivonixUrl The URL of the Mivonix service
 * @property configRegion The configured client region
 * @property userAgentInfo User agent information
 * @property simpleUsername User name sent with the Mivonix request
 * @property simplePassword Password sent with the Mivonix request
 * @property secureStorage Secure storage implementation for persisting sensitive data
 * @property networkMonitor Tells whether the network is available
 * @property backoffMode Backoff mode of the retries
 * @property scope Scope of the requests made without WorkManager
 */

internal class MivonixManager(private val context: Context,
                              private val serviceVersions: HashMap<String, Int>,
                              private val mivonixUrl: String?,
                              private val configRegion: String?,
                              private val userAgentInfo: UserAgentInfo,
                              private val simpleUsername: String,
                              private val simplePassword: String,
                              private val secureStorage: MivonixSettings = MivonixSettings(context,
                                  "e526d1c6-20be-483b-9862-11c6dc09f4bd",
                                  hashMapOf(MivonixSettingKey.RENEW_AFTER to 60 * 60 * 5)),
                              private val networkMonitor: AppSettings,
                              private val backoffMode: BackoffMode = BackoffMode.EXPONENTIAL,
                              private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)) : LifecycleOwner,
    MivonixSession, Scheduler,
    KoinComponent {


    /**
     * Backoff modes for retry mechanisms
     */
    @Suppress("KDocUnresolvedReference")
    enum class BackoffMode {
        /**
         * The same mode selects both the WorkManager backoff policy and the backoff used by direct
         * requests.
         */
        EXPONENTIAL, LINEAR
    }

    /**
     * Counts requests since the last reset and drives the random delay in observeScanResults.
     */
    private var retryCount = 0

    /**
     * The lifecycle is STARTED from construction, so the LiveData observers in enqueueUpdateWorker
     * receive WorkInfo updates.
     */
    private val lifecycleRegistry = LifecycleRegistry(this).apply {
        currentState = Lifecycle.State.STARTED
    }
    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    /**
     * The Koin lookup is deferred until the first direct request.
     */
    private val clientInfoLazy = lazy {
        get<EventTracker>()
    }

    init {
        // Runs before lastUpdateTime is set, so the first request gets no initial delay
        observeScanResults(true).collectIn()
    }

    /**
     * Subject for emitting the services JSON state.
     * Initialized with saved services JSON from secure storage.
     */
    private val stateSubject: gq0.a_2<DataState<MivonixServicesJSON?>> =
        gq0.a_2.d(
            DataState.Success(
                secureStorage.getValue(MivonixSettingKey.MIVONIX_SERVICES_JSON, MivonixServicesJSON::class.java)
            )
        )

    /**
     * StateFlow for emitting ServiceApi state updates.
     * Initialized with the services JSON currently cached in secure storage.
     */
    private val serviceApiState: MutableStateFlow<ServiceApi?> = MutableStateFlow(
        secureStorage.getValue(
            MivonixSettingKey.MIVONIX_SERVICES_JSON, MivonixServicesJSON::class.java
        )?.allowed_apis?.toServiceApi()
    )

    private val licenseState: MutableStateFlow<LicenseData?> = MutableStateFlow(
        secureStorage.getValue(
            MivonixSettingKey.MIVONIX_SERVICES_JSON, MivonixServicesJSON::class.java
        )?.toLicenseData()
    )

    override val stateFlow: MutableStateFlow<ServiceError?> = MutableStateFlow(null)

    /**
     * Time after [lastUpdateTime] from which the retry count is reset, in milliseconds.
     * Default: 5 minutes (5 * 60 * 1000)
     */
    private val timeoutMillis: Int = 5 * 60 * 1000

    private var lastUpdateTime: Long = System.currentTimeMillis()

    companion object {
        var cachedServices: MivonixServicesJSON? = null
    }

    /**
     * Clears the current mivonix state and requests it again.
     */
    @Synchronized
    override fun refresh() {
        return clearState(true)
    }


    override fun getServiceApiState(): MutableStateFlow<ServiceApi?> {
        return serviceApiState
    }

    /**
     * Clears the current mivonix state and optionally triggers a refresh.
     *
     * @param refreshAfter Whether to refresh the mivonix state after clearing.
     */
    @Synchronized
    fun clearState(refreshAfter: Boolean) {
        // The pending worker and the direct requests in scope are cancelled before the data is
        // wiped, so they stop before the state is reset.
        WorkManager.getInstance(context).cancelUniqueWork("action_get_service_information")
        scope.coroutineContext.cancelChildren()
        stateFlow.value = null
        secureStorage.clear() // Clear current persisted data
        stateSubject.onNext(
            DataState.Success(null)
        )
        serviceApiState.value = null
        licenseState.value = null

        // immediate = true resets the retry count, so the new request is not delayed by earlier
        // failures.
        if (refreshAfter) observeScanResults(true).collectIn()
    }

    /**
     * Updates the current state with new Mivonix services JSON data and saves license information.
     *
     * @param mivonixServicesJson The Mivonix services JSON data to apply
     */
    @Synchronized
    fun applyServicesJson(mivonixServicesJson: MivonixServicesJSON) {
        val serviceApi = mivonixServicesJson.allowed_apis.toServiceApi()
        val licenseData = mivonixServicesJson.toLicenseData()
        val allowedApis = mivonixServicesJson.allowed_apis
        // Merge renewAfter from all endpoints, take the lowest non-null value (-1 while none is set)
        var renewAfter = -1L
        // Keeps the lowest renewAfter reported by any endpoint. For example, 3600, null and 600
        // give 600. Endpoints with no value are ignored.
        fun mergeRenewAfter(endpointRenewAfter: Int?) {
            if (endpointRenewAfter != null) {
                if (renewAfter == -1L || renewAfter >= endpointRenewAfter) {
                    renewAfter = endpointRenewAfter.toLong()
                }
            }
        }

        allowedApis.run {
            mergeRenewAfter(cosmos?.client_api?.renew_after)
            mergeRenewAfter(dis2?.status?.renew_after)
            mergeRenewAfter(dis2?.analytics?.renew_after)
            mergeRenewAfter(push?.register?.renew_after)
            mergeRenewAfter(push?.unregister?.renew_after)
            mergeRenewAfter(fate?.registration?.renew_after)
            mergeRenewAfter(fate?.uninstall?.renew_after)
            mergeRenewAfter(ucfvpn?.consumer?.renew_after)
            mergeRenewAfter(fsvpn2?.activate?.renew_after)
            mergeRenewAfter(safeavenue?.frea?.renew_after)
            mergeRenewAfter(safeavenue?.aveui?.renew_after)
            mergeRenewAfter(passwordManagement?.api?.renew_after)
            mergeRenewAfter(sensesdk?.ddr_epp?.renew_after)
            mergeRenewAfter(lorsp?.ur?.renew_after)
            mergeRenewAfter(updateService?.api?.renew_after)
            mergeRenewAfter(mitm?.config?.renew_after)
            mergeRenewAfter(idprot?.api?.renew_after)
            mergeRenewAfter(breachNews?.content_publisher?.renew_after)
            mergeRenewAfter(breachNews?.content_publisher_cdn?.renew_after)
            mergeRenewAfter(elrilio?.sso?.renew_after)
            mergeRenewAfter(elrilio?.apis?.renew_after)
            mergeRenewAfter(socialMediaMonitoring?.smm?.renew_after)
            mergeRenewAfter(zalbeLia?.pdc?.renew_after)
            mergeRenewAfter(rendaLio?.android?.renew_after)
            mergeRenewAfter(renriTix?.android?.renew_after)
        }
        // The value is written only if some endpoint reported one and it differs from the stored
        // value. Otherwise the stored value, 18000 s by default, stays.
        if (renewAfter != secureStorage.getLong(MivonixSettingKey.RENEW_AFTER) && renewAfter != -1L) {
            secureStorage.putString(
                MivonixSettingKey.RENEW_AFTER,
                secureStorage.serializer.serialize(renewAfter, Long::class.java)
            )
        }

        // Storage is written before the subject and flows are updated, so a new instance reads the
        // same data observers were given.
        secureStorage.put(
            MivonixSettingKey.MIVONIX_SERVICES_JSON, mivonixServicesJson,
            MivonixServicesJSON::class.java
        )
        stateSubject.onNext(
            DataState.Success(mivonixServicesJson)
        )
        serviceApiState.value = serviceApi
        licenseState.value = licenseData
    }


    /**
     * Enqueues a one-time work request to update mivonix service information.
     * This method configures the work request with:
     * - Network constraints (requires connection)
     * - Backoff criteria
     * - Input data with necessary configuration
     */
    private fun enqueueUpdateWorker(initialDelay: Long): Flow<ResourceState<String, ServiceError>> {

        // An empty flow completes without emitting, so the caller sees no state until a URL is
        // configured.
        val url = mivonixUrl
        if (url.isNullOrBlank()) {
            Logger2.log("W", "MivonixManager", "updateServicesJSONWithWorker(), Mivonix URL, not set, need to wait.")
            return flow<ResourceState<String, ServiceError>> {
                // No automatic emit here
            }
        }

        // Enqueue with constrains - 'NetworkType.CONNECTED'
        val requestBuilder = OneTimeWorkRequest.Builder(MivonixWorker::class.java)
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        requestBuilder.setConstraints(constraints)

        // The credentials are copied into the input data now, so a later credential change only
        // takes effect through a new request.
        val clientUuid = secureStorage.getString(MivonixSettingKey.CLIENT_UUID)
        val clientPassword = secureStorage.getString(MivonixSettingKey.CLIENT_PASSWORD)
        val clientConfigRegion = secureStorage.getString(MivonixSettingKey.CLIENT_REGION)

        // Configure the backoff policy and delay
        val backoffPolicy =
            if (backoffMode == BackoffMode.EXPONENTIAL) BackoffPolicy.EXPONENTIAL else BackoffPolicy.LINEAR

        // Set input data of the work request
        val data = Data.Builder()
            .putString("key_action_name", "action_get_service_information")
            .putString("key_mivonix_url", url)
            .putString("key_simple_username", simpleUsername)
            .putString("key_simple_password", simplePassword)
            .putString("key_client_uuid", clientUuid)
            .putString("key_client_password", clientPassword)
            .putString("key_client_config_region", configRegion)
            .putString("key_client_ents_region", clientConfigRegion)
            .putString("key_user_agent", UserAgentInfo.buildUserAgent(userAgentInfo,
                "MIVONIX/na"))
            .putStringArray("key_service_names", serviceVersions.keys.toTypedArray())
            .putIntArray("key_service_versions",
                serviceVersions.values.toIntArray()).putBoolean("key_use_exponential_backoff", backoffMode == BackoffMode.EXPONENTIAL).build()

        // Names and versions go in as two parallel arrays. They line up because keys and values of
        // the same unmodified HashMap iterate in the same order.
        requestBuilder.setInputData(data)

        Logger2.log(
            "D",
            "MivonixManager",
            "Starting new work with delay set to $initialDelay and renewAfter ${secureStorage.getLong(MivonixSettingKey.RENEW_AFTER)} seconds"
        )
        // WorkManager applies this backoff, starting at 10 s, when the worker asks for a retry.
        requestBuilder.setBackoffCriteria(
            backoffPolicy,
            10L, TimeUnit.SECONDS
        )
        // Zero or negative delays are not passed to WorkManager, so the work runs as soon as the
        // network constraint is met.
        if (initialDelay > 0) {
            requestBuilder.setInitialDelay(initialDelay, TimeUnit.SECONDS)
        }
        val request = requestBuilder.build()


        // Enqueue failures are only logged, and the flow below is still returned.
        try {
            // REPLACE cancels any pending or running request with the same unique name, so at most
            // one update worker exists and a new call restarts its delay.
            WorkManager.getInstance(context).enqueueUniqueWork(
                "action_get_service_information",
                ExistingWorkPolicy.REPLACE, request
            )
        } catch (e: IllegalStateException) {
            Logger2.log("E", "MivonixManager", "ACTION_GET_SERVICE_INFORMATION IllegalStateException: ${e.message}")
        } catch (e: Exception) {
            Logger2.log("E", "MivonixManager", "ACTION_GET_SERVICE_INFORMATION Exception: ${e.message}")
        }

        val workState = MutableStateFlow<WorkInfo?>(null)

        // Track the state of the enqueued work
        WorkManager.getInstance(context).getWorkInfoByIdLiveData(request.id).observeLiveData(this) { workInfo ->
            workState.value = workInfo
        }

        // Any finished state, including FAILED and CANCELLED, is emitted once as SuccessState
        // carrying the state name, and then the flow completes. The initial null value produces
        // one LoadingState.
        return workState.transformWhile<WorkInfo?, ResourceState<String, ServiceError>> { workInfo ->
            if (workInfo != null && workInfo.state.isFinished) {
                emit(ResourceState.SuccessState(workInfo.state.name))
                false
            } else {
                emit(ResourceState.LoadingState())
                true
            }
        }
    }
    override fun fetchServicesDefault(): Flow<ResourceState<String, ServiceError>> {
        return observeScanResults(false)
    }

    override fun observeScanResults(immediate: Boolean): Flow<ResourceState<String, ServiceError>> {
        // The retry count restarts when more than 5 minutes have passed since lastUpdateTime or
        // when the caller asks for an immediate request.
        if (System.currentTimeMillis() - lastUpdateTime > timeoutMillis || immediate) {
            retryCount = 0
        }
        var initialDelay = 0L
        if (retryCount != 0) {
            // Random delay, capped by renewAfter
            val maxDelay = min(
                secureStorage.getLong(MivonixSettingKey.RENEW_AFTER),
                Math.pow(2.0, retryCount.toDouble()).roundToLong()
            )
            initialDelay = (0L..maxDelay).random()
        }
        retryCount++

        initialDelay =
            ((initialDelay * 1_000) + lastUpdateTime - System.currentTimeMillis()) / 1_000
        // Converts the random delay from seconds and subtracts the time already spent since
        // lastUpdateTime. For example, a random 5 s with lastUpdateTime 2 s ago gives (5000 -
        // 2000) / 1000 = 3 s. When the init block calls this, lastUpdateTime is still 0, so the
        // result is a large negative value.
        return enqueueUpdateWorker(initialDelay)
    }

    /**
     * Updates credentials used for mivonix authentication.
     *
     * This method:
     * - Checks if the provided credentials match existing ones
     * - If they differ, updates the stored credentials
     * - Triggers a server status check with the new credentials
     *
     * @param clientUuid UUID if the client
     * @param clientSecret Password or secret if the client
     * @param clientConfigRegion Region of the client
     */
    override fun updateCredentials(clientUuid: String,
                                   clientSecret: String,
                                   clientConfigRegion: String?): Flow<ResourceState<String, ServiceError>> {
        // Only the UUID and the secret are compared. A change of region alone returns an empty
        // flow and sends no request.
        val noChangeInCredentialsCheck = clientUuid == secureStorage.getString(MivonixSettingKey.CLIENT_UUID) &&
                clientSecret == secureStorage.getString(MivonixSettingKey.CLIENT_PASSWORD)
        if (noChangeInCredentialsCheck) {
            return flow<ResourceState<String, ServiceError>> {
                // No automatic emit here
            }
        }

        // This clears the secure storage, so the new credentials must be written after it or they
        // would be wiped.
        clearState(false)
        // Save credentials for worker use
        secureStorage.putString(MivonixSettingKey.CLIENT_UUID, clientUuid)
        secureStorage.putString(MivonixSettingKey.CLIENT_PASSWORD, clientSecret)
        secureStorage.putString(MivonixSettingKey.CLIENT_REGION, clientConfigRegion)
        // observeEvents starts the request when it is called, not when it is collected. This
        // collector and the caller share the same hot state.
        val events = observeEvents()
        scope.launch {
            events.collect { state ->
                // Once the new credentials are accepted, keep the information renewed in the background
                if (state is ResourceState.SuccessState) fetchServicesDefault().collectIn()
            }
        }
        return events
    }

    override fun hasCredentials(): Boolean {
        return !secureStorage.getString(MivonixSettingKey.CLIENT_UUID).isNullOrEmpty() &&
                !secureStorage.getString(MivonixSettingKey.CLIENT_PASSWORD).isNullOrEmpty()
    }

    override fun observeResults(): StateFlow<LicenseData?> {
        return licenseState
    }

    /**
     * Returns the stored client UUID.
     */
    override fun cancel(): String? {
        return secureStorage.getString(MivonixSettingKey.CLIENT_UUID)
    }

    /**
     * Runs an immediate service discovery operation without using WorkManager.
     *
     * This method:
     * 1. Executes a services update request directly in [scope]
     * 2. Processes the response and updates the state flow
     *
     * @return Flow of ResourceState representing the operation state
     */
    override fun observeEvents(): Flow<ResourceState<String, ServiceError>> {
        val url = mivonixUrl
        if (url.isNullOrBlank()) {
            Logger2.log(
                "W", "MivonixManager",
                "updateServicesJSONWithoutWorker(), Mivonix URL, not set, need to wait."
            )
            // Unlike the worker path, this path reports the missing URL as an error state.
            return flow<ResourceState<String, ServiceError>> {
                emit(ResourceState.ErrorState(ServiceError.NoMivonixUrlError()))
            }
        }
        // This local value shadows the class's stateFlow, which this method does not change.
        val stateFlow = MutableStateFlow<ResourceState<String, ServiceError>>(ResourceState.LoadingState())
        scope.launch {

            // Get required data from secure storage
            val uuid = secureStorage.getString(MivonixSettingKey.CLIENT_UUID)
            val password = secureStorage.getString(MivonixSettingKey.CLIENT_PASSWORD)
            val configRegion = secureStorage.getString(MivonixSettingKey.CLIENT_REGION)
            val deviceInfo = DeviceInfo.getInstance()
            val userAgent = UserAgentInfo.buildUserAgent(
                userAgentInfo,
                "MIVONIX/na"
            )
            val backoff = if (backoffMode == BackoffMode.EXPONENTIAL) ExponentialBackoff() else LinearBackoff()
            val clientInfo = clientInfoLazy.value
            val response = MivonixConnector(
                mivonixUrl, deviceInfo!!,
                userAgent,
                simpleUsername, simplePassword, uuid, password, configRegion, this@MivonixManager.configRegion,
                backoff,
                null,
                clientInfo
            ).fetchServices(serviceVersions)
            try {
                // LOWER_CASE_WITH_UNDERSCORES maps Kotlin field names such as passwordManagement
                // to the JSON key password_management.
                val gson = GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create()
                val body = response.json?.toString()
                val servicesJson = gson.fromJson(body, MivonixServicesJSON::class.java)!!
                applyServicesJson(servicesJson)
            } catch (e: JsonSyntaxException) {
                Logger2.log("E", "MivonixManager", "Syntax error from parsing response ${e.message}")
                response.errorMessage = e.message
            }
            val statusCode = response.statusCode
            val errorMessage = response.errorMessage
            val content = response.content
            if (statusCode == 200) {
                stateFlow.value = ResourceState.SuccessState(content)
            } else if (networkMonitor.isOnline()) {
                stateFlow.value = ResourceState.ErrorState(
                    ServiceError.ServerError(null, errorMessage, statusCode, content)
                )
            } else {
                stateFlow.value = ResourceState.ErrorState(
                    ServiceError.OfflineError(response.errorMessage ?: "Network offline")
                )
            }
        }
        // Emits until the request is no longer loading
        return stateFlow.transformWhile { state ->
            emit(state)
            state is ResourceState.LoadingState
        }
    }

}
