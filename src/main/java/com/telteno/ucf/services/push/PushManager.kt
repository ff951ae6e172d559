/*
 * Registers and unregisters a device's push token with a backend by enqueuing a WorkManager job,
 * and keeps the backend endpoints it needs up to date from a flow of service APIs. The constructor
 * starts collecting options.getServiceApis() on an IO scope, and ServiceApiCollector stores the
 * first and second records of each snapshot's index as the register and unregister endpoints.
 * observeReport and cancel read those endpoints and the stored deviceToken in shared preferences.
 * Each then either returns a single error state, or enqueues the unique "push_worker" job and
 * returns a flow fed by a coroutine that watches that job. Until the collector has delivered an
 * endpoint, or when no helper exists, both methods return a ConfigurationError.
 */
package com.telteno.ucf.services.push

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import app.error.MivonixReportSession
import app.error.RegistrationError
import com.google.gson.GsonBuilder
import app.task.TaskHandle
import app.result.Outcome
import app.result.ResourceState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import logging.Logger2
import okhttp3.m_2
import app.worker.WorkFinishedCheck
import app.worker.WorkFinishedCopy
import app.scan9.ComposeUtils
import app.work.WorkManagerHelper
import app.permissions.EventTracker
import app.permissions.Scheduler
import app.state7.Snapshot
import java.util.concurrent.TimeUnit

class PushManager(
    context: Context,
    tenantId: String?,
    appName: String,
    config: EventTracker,
    enabled: Boolean,
    options: Scheduler,
    clientIdStore: CallLogAllStateProvider
) : MivonixReportSession {

    /**
     * Built with a_2.d around Outcome.Success of the stored PUSH_CLIENT_ID when that id is
     * non-empty, otherwise created with no argument. The same instance is handed to PushHelper.
     */
    val pushClientId: gq0.a_2<Outcome<String>>

    private val config: EventTracker

    private val options: Scheduler

    private val clientIdStore: CallLogAllStateProvider

    /**
     * Null whenever tenantId is null. Every call to observeReport or cancel then falls through to
     * the ConfigurationError result.
     */
    private val helper: PushHelper?

    private var registerApi: Snapshot.Record2? = null

    /**
     * Written only by ServiceApiCollector from the second record of the snapshot index. It is read
     * by cancel.
     */
    private var unregisterApi: Snapshot.Record2? = null

    /**
     * Set to true by the collector when a register record with a null or empty name arrives while
     * a registration is pending or the JWT has expired. It is cleared when a record with a
     * non-empty name arrives under the same condition.
     */
    private var pendingRegistration: Boolean = false

    init {
        val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
        gq0.b_2<Any>()
        gq0.b_2<Any>()
        // The `?: ""` makes a missing id count as empty, so it takes the no-argument branch.
        this.pushClientId = if ((clientIdStore.getClientId(CallLogAllStateProvider.ClientIdKey.PUSH_CLIENT_ID) ?: "").length > 0) {
           gq0.a_2.d(Outcome.Success(clientIdStore.getClientId(CallLogAllStateProvider.ClientIdKey.PUSH_CLIENT_ID) ?: ""))
        } else {
            gq0.a_2()
        }

        // The helper is only created when a tenant id is supplied; the non-null tenantId is passed
        // in as `it`.
        this.helper = tenantId?.let { PushHelper(context, clientIdStore, appName, null, pushClientId, config, enabled, it, options, false) }
        this.config = config
        this.options = options
        this@PushManager.clientIdStore = clientIdStore
        // The endpoints arrive asynchronously on the IO scope, so calls made before the first
        // emission see null endpoints.
        val s = options.getServiceApis()
        scope.launch {
            s.collect(ServiceApiCollector())
        }
    }

    /**
     * Only clears the client id store; shared preferences and any enqueued work are left as they
     * are.
     */
    override fun reset() {
        clientIdStore.reset()
    }

    override fun attach(handle: TaskHandle) {
    }

    override fun observeReport(fcmClientId: String): Flow<ResourceState<String, RegistrationError>> {
        // The FCM id is stored before any checks, so it is kept even when the method returns an
        // error.
        clientIdStore.setClientId(CallLogAllStateProvider.ClientIdKey.FCM_CLIENT_ID, fcmClientId)
        return this.registerApi?.let { wrapper ->
            this.helper?.let { helper ->
                val pushId = helper.config.getClientId(CallLogAllStateProvider.ClientIdKey.PUSH_CLIENT_ID)
                // A null context, endpoint name or transactionId throws instead of returning an
                // error state. An empty endpoint name still passes.
                val context = helper.context ?: throw NullPointerException("context")
                val endPointUrl: String = wrapper.name ?: throw NullPointerException("endpointUrl")
                val app: String = helper.transactionId ?: throw NullPointerException("app")
                // The preferences file is the package name with "FSPushSdkPrefs" appended, for
                // example "com.example.appFSPushSdkPrefs". cancel reads the same file.
                val sharedPreferences = context.getSharedPreferences(
                    context.packageName + "FSPushSdkPrefs", Context.MODE_PRIVATE
                )
                m_2()
                // Clearing the expiry flag here stops the collector from re-checking the register
                // URL on later emissions.
                helper.jwtExpired = false
                // A missing stored token reads as "". For example, stored "abc", new "abc" and a
                // non-empty push id give false, which yields AlreadyRegisteredError; a new token
                // "abd" or an empty push id gives true.
                val shouldUpdate = (fcmClientId != sharedPreferences.getString("deviceToken", "")
                        || TextUtils.isEmpty(pushId))

                java.lang.String.format(
                    "forced(%b), fcm id(%s) old fcm id(%s) push id(%s)",
                    false, fcmClientId,
                    sharedPreferences.getString("deviceToken", ""), pushId
                )
                if (!shouldUpdate) {
                    // Nothing is enqueued on this path; the flow emits the single error.
                    flowOf<ResourceState<String, RegistrationError>>(
                            ResourceState.ErrorState(
                                RegistrationError.AlreadyRegisteredError()
                        ))
                } else {
                    val builder = Constraints.Builder()
                    // The worker only runs while a network connection is available.
                    builder.setRequiredNetworkType(NetworkType.CONNECTED)

                    val constraints = builder.build()
                    val gson = GsonBuilder().create()
                    // Headers and body params are passed to the worker as JSON strings, because
                    // Data holds only primitive values and strings.
                    val headers = gson.toJson(wrapper.tags)
                    val bodyParams = gson.toJson(wrapper.extras)
                    val data = Data.Builder()
                    data.putString("key_action_name", "fcmRegisterMivonixAuth")
                    data.putString("key_endpoint_url", endPointUrl)
                    data.putString("key_app_name", app)
                    // The FCM token is stored under the key "push_client_id" in the worker input.
                    data.putString("push_client_id", fcmClientId)
                    data.putBoolean("key_should_write_pns_id_to_file", helper.enabled)
                    data.putString("key_tenant_id", helper.name)
                    data.putString("key_headers", headers)
                    data.putString("key_params", bodyParams)
                    val outputData = data.build()
                    val otr = OneTimeWorkRequest.Builder(PushHelper.PushWorker::class.java)
                    otr.setConstraints(constraints)
                    // On retry, WorkManager waits 10 seconds and doubles the delay on each further
                    // attempt, up to its own maximum.
                    val backoffBuilder = otr.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10L, TimeUnit.SECONDS)
                    backoffBuilder.setInputData(outputData)
                    val request = backoffBuilder.build()
                    // cancel uses the same unique name, so REPLACE makes a new registration cancel
                    // any pending register or unregister job.
                    WorkManagerHelper.getInstance(context).enqueueUniqueWork("push_worker", ExistingWorkPolicy.REPLACE, request)
                    // The worker's progress is published into this flow
                    var resultFlow = MutableStateFlow<ResourceState<String, RegistrationError>?>(null)
                    // Watches the job by request.id on the helper's scope, and PushWorkObserver
                    // writes its progress into resultFlow.
                    helper.scope.launch(Dispatchers.IO, block = PushHelper.ObserveWorkCoroutine(WorkManagerHelper.getInstance(context), request.id,
                        resultFlow, PushWorkObserver(helper, resultFlow)
                    ))

                    // The caller receives resultFlow transformed with WorkFinishedCopy, not the
                    // raw state flow with its initial null.
                    return@let ComposeUtils.transformFlow(resultFlow, WorkFinishedCopy(helper, request))
                }
            }
        } ?: flowOf(ResourceState.ErrorState(RegistrationError.ConfigurationError("Failed to configure push messages. Backend URL is missing.")))
    }

    /**
     * Unregisters only when a non-blank deviceToken is stored. Unlike registration, the worker
     * input carries no push client id or tenant id.
     */
    override fun cancel(): Flow<ResourceState<String, RegistrationError>> {
        return this.unregisterApi?.let { wrapper: Snapshot.Record2 ->
            helper?.let { pushWorker ->
                val context = pushWorker.context ?: throw NullPointerException("context")
                val backendUrl = wrapper.name ?: throw NullPointerException("endpointUrl")
                val applicationName = pushWorker.transactionId ?: throw NullPointerException("app")

                val sharedPreferences: SharedPreferences = context.getSharedPreferences(
                    "" + context.packageName + "FSPushSdkPrefs",
                    Context.MODE_PRIVATE
                )
                m_2()
                val value = sharedPreferences.getString("deviceToken", "")
                // A missing or whitespace-only token means there is nothing to unregister, which
                // gives NotRegisteredError.
                val tokenNotEmpty = value != null && !value.isBlank()

                if (tokenNotEmpty) {
                    val constraintBuilder = Constraints.Builder()
                    constraintBuilder.setRequiredNetworkType(NetworkType.CONNECTED)
                    val constraints = constraintBuilder.build()
                    val gson = GsonBuilder().create()
                    val headers = gson.toJson(wrapper.tags)
                    val bodyParams = gson.toJson(wrapper.extras)
                    val data = Data.Builder()
                    // This action name is the only input that separates this job from a
                    // registration using the same worker class.
                    data.putString("key_action_name", "unregisterPushMivonixAuth")
                    data.putString("key_endpoint_url", backendUrl)
                    data.putString("key_app_name", applicationName)
                    data.putBoolean("key_should_write_pns_id_to_file", pushWorker.enabled)
                    data.putString("key_headers", headers)
                    data.putString("key_params", bodyParams)
                    val inputData = data.build()

                    val otr = OneTimeWorkRequest.Builder(PushHelper.PushWorker::class.java)
                    otr.setConstraints(constraints)
                    val backoffBuilder = otr.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10L, TimeUnit.SECONDS)
                    backoffBuilder.setInputData(inputData)
                    val request = backoffBuilder.build()

                    // Shares the "push_worker" name with registration, so either call replaces the
                    // other's pending job.
                    WorkManagerHelper.getInstance(context).enqueueUniqueWork("push_worker", ExistingWorkPolicy.REPLACE, request)

                    // The worker's progress is published into this flow
                    var resultFlow = MutableStateFlow<ResourceState<String, RegistrationError>?>(null)
                    // Uses PushWorkResetObserver rather than PushWorkObserver to publish this
                    // job's progress.
                    pushWorker.scope.launch(Dispatchers.IO, block = PushHelper.ObserveWorkCoroutine(WorkManagerHelper.getInstance(context), request.id,
                        resultFlow, PushWorkResetObserver(pushWorker, resultFlow)
                    ))

                    return@let ComposeUtils.transformFlow(resultFlow, WorkFinishedCheck(pushWorker, request))
                } else {
                    // No work is enqueued; the flow emits the single error.
                    return@let flowOf<ResourceState<String, RegistrationError>>(
                        ResourceState.ErrorState(
                        RegistrationError.NotRegisteredError()
                    ))
                }
            } ?: return (flowOf(
                ResourceState.ErrorState(
                RegistrationError.ConfigurationError("Failed to unregister push notifications. Backend URL is missing.")
            )))
        } ?: return (flowOf(
            ResourceState.ErrorState(
            RegistrationError.ConfigurationError("Failed to unregister push notifications. Backend URL is missing.")
        )))
    }

    /**
     * Receives every emission of the service API flow and rewrites both endpoint fields each time.
     */
    private inner class ServiceApiCollector : FlowCollector<Snapshot?> {

        override suspend fun emit(value: Snapshot?) {
            Logger2.log("D", "PushManager", "Got new Service APIs")
            var registrationUrl: Snapshot.Record2? = null
            if (value != null) {
                // A null snapshot or a null index leaves the register record null, which clears
                // registerApi.
                val set = value.index
                registrationUrl = (if (set == null) null else set.first)
            }
            if (registrationUrl == null) {
                Logger2.log("D", "PushManager", "Register Backend Api has been nullified.")
                registerApi = null
            } else {
                registerApi = registrationUrl
                // Only re-checked while a registration is waiting or the token has expired
                if (pendingRegistration || helper?.jwtExpired == true) {
                val url: String? = registrationUrl.name
                // A record with a null or empty name is still stored, but registration is marked
                // as pending so the next emission repeats this check.
                if (url.isNullOrEmpty()) {
                    Logger2.log("W", "PushManager", "register(), Push client registration URL, not set, need to wait.")
                    pendingRegistration = true
                } else {
                    pendingRegistration = false
                }
                }
            }
            // The unregister endpoint is taken from the second record and handled independently of
            // the register endpoint.
            var unregisterUrl: Snapshot.Record2? = null
            if (value != null) {
                val set = value.index
                unregisterUrl = (if (set == null) null else set.second)
            }
            if (unregisterUrl == null) {
                Logger2.log("D", "PushManager", "Unregister Backend Api has been nullified.")
                unregisterApi = null
            } else {
                unregisterApi = unregisterUrl
            }
        }

    }

    companion object

}
