/*
 * Talks to a GraphQL service through a client built from a URL template, the user uuid and header
 * maps, and turns its responses into Account2 objects. executeWithRetry is the single send path:
 * it sorts GraphQL and HTTP failures into ApiError values, retries some of them with exponential
 * backoff, and reports the outcome through one of two callbacks. getGroupMinimal runs one query
 * through it and builds the account, aborting when a required field is missing. The public async
 * methods each create a state flow that starts in LoadingState, hand a job to a JobQueue, and
 * return a flow built on it. The cached group lives in FreaCache and is mirrored in groupLiveData,
 * and reset clears both.
 */
package app.jaltatia

import account.subscription.Account2
import account.subscription.ApiError
import androidx.lifecycle.MutableLiveData
import app.common.AppSettings
import app.error.MivonixRecord
import app.flow3.collectIn
import app.permissions.DeviceRepository
import app.permissions.EventTracker
import app.permissions.Scheduler
import app.result.ResourceState
import app.scan9.ComposeUtils
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.exception.ApolloHttpException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.telteno.upstream.ErrorData
import graphql.adapter.MutationOperation
import graphql.adapter.QueryOperation
import graphql.call.ApolloOperationCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CancellationException
import java.util.function.Supplier
import logging.Logger2
import support.ApiClient
import support.ExponentialBackoff
import support.IdGenerator
import support.JobQueue
import vt0.z0_2

/**
 * Setting groupLiveData and loadingLiveData with value in the constructor and in reset follows
 * LiveData's rule that setValue is called on the main thread, so this class must be built and
 * reset there.
 */
class FreaManager(
    private val settings: FreaCache,
    private val appSettings: AppSettings,
    private val errorReporter: EventTracker,
    urlFormat: String,
    serverUrl: String?,
    apiClient: ApiClient,
    scheduler: Scheduler,
    networkChecker: MivonixRecord
) : DeviceRepository {

    /**
     * Stays null until createClient succeeds. While it is null, executeWithRetry and
     * getGroupMinimal return a ConfigurationError without any network call, and reset sets it back
     * to null.
     */
    var client: ApolloClientFactory? = null
    /**
     * Read only when createClient runs, so a later change to this field or to either header map
     * has no effect until createClient is called again.
     */
    var userUuid: String? = null
    var headers: HashMap<String, String>? = null
    var extraHeaders: HashMap<String, String>? = null
    /**
     * Passed to the JobQueue as its second scope. reset cancels this scope only; the scope that
     * runs the state observer is a local in init and is never cancelled here.
     */
    private val scope: CoroutineScope
    private val jobQueue: JobQueue
    override val groupLiveData: MutableLiveData<Account2?> = MutableLiveData()
    private val urlFormat: String
    private val serverUrl: String?
    private val config: ApiClient
    private val networkChecker: MivonixRecord
    /**
     * Lazy holder of a supplier. Every get() call on the supplier builds a new date format, so no
     * format instance is shared between parses.
     */
    private val dateFormatter = lazy { IsoDateFormatProvider() }
    /**
     * postValue delivers false asynchronously, while reset assigns false directly.
     */
    private val loadingLiveData = MutableLiveData<Boolean>().apply { postValue(false) }

    private val repository: Scheduler

    /**
     * typeName is the string sent as the category detail of missing-field and unknown-field
     * events.
     */
    enum class FieldType(val typeName: String) {
        StringType("string"),
        IntType("int"),
        BooleanType("boolean"),
        DeviceType("device")
    }

    init {
        this.serverUrl = serverUrl
        this.urlFormat = urlFormat
        this.config = apiClient
        this.networkChecker = networkChecker
        repository = scheduler
        // Two separate IO scopes: this one runs the scheduler state observer launched below, and
        // the other is stored in scope and also handed to the JobQueue.
        val launchScope = CoroutineScope(Dispatchers.IO)
        scope = CoroutineScope(Dispatchers.IO)
        jobQueue = JobQueue(launchScope, scope)
        MutableLiveData<Any?>()
        // At this point userUuid still holds its initial null, so this call returns without
        // building a client. A caller has to set userUuid, with serverUrl non-null, and call
        // createClient before any request can be sent.
        createClient()
        // Cache migration: when the stored service version is anything other than 2, the cached
        // group is dropped and version 2 is recorded. The next construction then takes the else
        // branch and restores the group from the cache.
        if (settings.getInt(FreaCache.CacheKey.LAST_FREA_SERVICE_VERSION) != 2) {
            settings.put(FreaCache.CacheKey.CACHED_GROUP, null as Account2?, Account2::class.java)
            groupLiveData.value = null
            settings.putInt(FreaCache.CacheKey.LAST_FREA_SERVICE_VERSION, 2)
        } else {
            groupLiveData.value = settings.get(FreaCache.CacheKey.CACHED_GROUP, Account2::class.java)
        }
        val flow = repository.newStateFlow()
        // Observes the scheduler's state flow for the whole life of this object, on the scope that
        // reset does not cancel.
        launchScope.launch(block = ObserveServiceApiJob(flow, this@FreaManager, null))
    }

    /**
     * Builds a new client, or leaves the current one untouched, when serverUrl is null or userUuid
     * is null or blank.
     */
    fun createClient() {
        val serverUrl1 = this.serverUrl ?: return
        val userUuid1 = this.userUuid
        if (userUuid1 == null || userUuid1.isBlank()) {
            return
        }
        // The user uuid fills the first format slot and the server URL the second. For example,
        // the format "%s@%s" with uuid "u1" and server "s" gives "u1@s".
        val formatted = String.format(urlFormat, userUuid1, serverUrl1)
        this.client =
                ApolloClientFactory(
                        formatted,
                        config,
                        this.headers,
                        this.extraHeaders
                )
    }

    override fun reset() {
        Logger2.d("D", "FreaManager", "reset()")
        // Cancels every coroutine running in scope with this message. Cancelling the context's job
        // also cancels its children.
        scope.coroutineContext.cancel(CancellationException("Frea service was reset"))
        // The cached group is explicitly written as null before the whole cache is cleared, and
        // groupLiveData is emptied to match.
        settings.put(
                FreaCache.CacheKey.CACHED_GROUP,
                null as Account2?,
                Account2::class.java
        )
        groupLiveData.value = null
        groupLiveData.value = null
        loadingLiveData.value = false
        settings.clear()
        client = null
    }

    // Sends the operation and retries server errors, rate limiting and network failures with backoff.
    suspend fun <D : Operation.Data> executeWithRetry(operation: Operation<D>, onSuccess: (D?, String) -> Unit, onError: (List<ApiError>) -> Unit, tag: String) {
        // With no client there is nothing to send, so the caller gets a ConfigurationError at once
        // and no retry happens.
        if (client == null) {
            onError(listOf(ApiError.ConfigurationError()))
            return
        }
        // One backoff object per call, so each failed attempt in the loop below advances the same
        // schedule until awaitRetry reports that it gives up.
        val backoff = ExponentialBackoff()

        while (true) {
            // A fresh transaction id is made for every attempt, so each retry carries its own id.
            // The id is passed to onSuccess and stored in every ApiError built during that
            // attempt.
            val transactionId = IdGenerator.generate()
            Logger2.d("D", "FreaManager", "Sending request with X-Transaction $transactionId")
            // Reset on each attempt. 0 means the server gave no Retry-After delay, and only the
            // 429 branch sets it to anything else.
            var retryAfterHeader: Int = 0
            var shouldRetry = false
            var errors: List<ApiError>? = null

            try {
                // Queries and mutations are sent the same way. If the client's inner value is
                // null, response is null and the null check below treats it as a success, calling
                // onSuccess with null data.
                val response: ApolloResponse<D>? = when (operation) {
                    is QueryOperation -> client?.client?.value?.let {
                        val call = ApolloOperationCall(it, operation)
                        call.withTransactionId(transactionId)
                        call.execute()
                    }
                    is MutationOperation -> client?.client?.value?.let {
                        val call = ApolloOperationCall(it, operation)
                        call.withTransactionId(transactionId)
                        call.execute()
                    }
                    else -> throw IllegalArgumentException("Unsupported operation type")
                }

                val responseErrors = response?.errors
                // Success means the response has no GraphQL errors. Exceptions thrown by onSuccess
                // itself are caught by the catch below and turned into an Unknown error, so a
                // callback failure never escapes as an exception.
                if (responseErrors.isNullOrEmpty()) {
                    onSuccess(response?.data, transactionId)
                    return
                }
                // Every GraphQL error must carry extensions with an Int "status" and a String
                // "code". If extensions are missing, the null assertion throws; if a value has the
                // wrong type, the cast throws. Either way the generic catch branch reports Unknown
                // without a retry.
                val apiErrors = responseErrors.map { err ->
                    val extensions = err.extensions!!
                    toApiError(err.message, extensions["status"] as Int, extensions["code"] as String, transactionId)
                }
                apiErrors.forEach {
                    Logger2.d("E", "FreaManager", "doQuery() FreaError: $it")
                    // Each error is reported with the caller's tag before it is classified, so
                    // even errors that are retried later show up in the event log.
                    errorReporter.logEvent(tag, null, ErrorData("frea", it.toString(), ErrorData.ErrorCategory.NORMAL, it.getErrorMessage(), null), true)
                }
                // Token errors take priority over InternalServer errors. For a list holding both,
                // this branch runs with shouldRetry left false, so the check after the try reports
                // the list without a retry.
                if (apiErrors.any { it is ApiError.Token }) {
                    repository.observeState().collectIn()
                    errors = apiErrors
                } else if (apiErrors.any { it is ApiError.InternalServer }) {
                    shouldRetry = true
                    errors = apiErrors
                } else {
                    // Any other GraphQL error code, such as a value or permission error, is final
                    // and is reported at once.
                    onError(apiErrors)
                    return
                }
            } catch (err: Exception) {
                // HTTP failures by status: 500 and above are retried, 429 is retried using the
                // server's Retry-After, 401 and 403 touch the scheduler state and then fail, and
                // every other status fails at once.
                if (err is ApolloHttpException) {
                    if (err.statusCode >= 500) {
                        Logger2.d("E", "FreaManager", "ApolloHttpException ${err.statusCode} $err")
                        errors = listOf(ApiError.HttpResponse(err.statusCode, err.message, transactionId))
                        shouldRetry = true
                    } else if (err.statusCode == 429) {
                        // Retry-After is read as a whole number and handed to awaitRetry. A
                        // missing header gives 0, and a non-numeric value makes toInt throw, which
                        // the inner catch also turns into 0.
                        retryAfterHeader = try {
                            err.headers.find { it.name == "Retry-After" }?.value?.toInt() ?: 0
                        } catch (e: Exception) {
                            Logger2.d("E", "FreaManager", "Header parsing failed: $e")
                            0
                        }
                        errors = listOf(ApiError.HttpResponse(err.statusCode, err.message, transactionId))
                        shouldRetry = true
                    } else if (err.statusCode == 401 || err.statusCode == 403) {
                        // Same scheduler state call as the token branch, but here the error is
                        // reported right away instead of after the retry check.
                        repository.observeState().collectIn()
                        onError(listOf(ApiError.HttpResponse(err.statusCode, err.message, transactionId)))
                        return
                    } else {
                        onError(listOf(ApiError.HttpResponse(err.statusCode, err.message, transactionId)))
                        return
                    }
                } else if (err !is ApolloNetworkException) {
                    // The imported CancellationException is the JVM class that coroutine
                    // cancellation uses, so rethrowing it lets a cancelled coroutine stop instead
                    // of reporting the cancellation through onError.
                    if (err is CancellationException) {
                        throw err
                    } else {
                        Logger2.d("E", "FreaManager", "Unhandled exception: $err")
                        err.printStackTrace()
                        onError(listOf(ApiError.Unknown(err.message, null, transactionId, null)))
                        return
                    }
                } else {
                    // A network exception while the device reports connectivity is treated as
                    // temporary and retried; with no connectivity the caller gets NoNetwork at
                    // once.
                    if (networkChecker.isNetworkAvailable()) {
                        Logger2.d("E", "FreaManager", "Retry suspicious exception: $err, ${err.cause}")
                        errors = listOf(ApiError.HttpResponse(null, "${err.message} cause: ${err.cause}", transactionId))
                        shouldRetry = true
                    } else {
                        onError(listOf(ApiError.NoNetwork("${err.message} cause: ${err.cause}", transactionId)))
                        return
                    }
                }
            }
            // Only the token branch gets here with shouldRetry false; every other final case has
            // already returned.
            if (!shouldRetry) {
                errors?.let { onError(it) }
                return
            }
            // awaitRetry suspends for the next backoff delay, or for the Retry-After value when
            // one was given. When it returns false, the retries are over and the last attempt's
            // errors are reported.
            if (!backoff.awaitRetry(retryAfterHeader)) {
                errors?.let { onError(it) }
                return
            }
        }
    }

    suspend fun getGroupMinimal(): ResourceState<Account2, List<ApiError>> {
        // Placeholder result that is kept only if neither callback below assigns one.
        val errors: ApiError = ApiError.Unknown("getGroupMinimal not loaded", null, null, null)
        var result: ResourceState<Account2, List<ApiError>> = ResourceState.ErrorState(listOf(errors))
        // Repeats executeWithRetry's own client check, returning a ConfigurationError before the
        // query object is created.
        if (client == null) {
            return ResourceState.ErrorState(listOf(ApiError.ConfigurationError()))
        }
        executeWithRetry(UserProfileUuidsQuery(), { data, transactionId ->
            val deviceList = data?.getGroup?.devices ?: listOf()
            val devices = LinkedHashMap<String, Account2.Device>()
            for (element in deviceList) {
                // A missing required field makes requireField throw. That aborts the whole
                // mapping, and executeWithRetry's catch turns it into an Unknown error with the
                // message "Device.deviceUuid is missing", without a retry.
                val deviceUuid = requireField(element?.deviceUuid, FieldType.StringType, "Device.deviceUuid")
                val deviceCodeType = requireField(element?.deviceTypeCode, FieldType.StringType, "Device.deviceCodeType")
                // Unrecognized device type codes are logged and mapped to UNKNOWN instead of
                // failing the load. The security status mapping below follows the same rule.
                val deviceType = when (deviceCodeType) {
                    "mob-android" -> {
                        Account2.Device.DeviceType.ANDROID
                    }
                    "mob-ios" -> {
                        Account2.Device.DeviceType.IOS
                    }
                    "win_pc" -> {
                        Account2.Device.DeviceType.WINDOWS
                    }
                    "mac" -> {
                        Account2.Device.DeviceType.MAC
                    }
                    else -> {
                        logUnknownField(FieldType.StringType, "Device.deviceCodeType")
                        Account2.Device.DeviceType.UNKNOWN
                    }
                }
                val deviceName = requireField(element?.deviceName, FieldType.StringType, "Device.deviceName")
                val securityStatus = requireField(element?.security?.status, FieldType.StringType, "Device.security.status")
                val deviceStatus = when (securityStatus) {
                    "ACTIVATED" -> {
                        Account2.Device.DeviceStatus.ACTIVATED
                    }
                    "EXPIRED" -> {
                        Account2.Device.DeviceStatus.EXPIRED
                    }
                    "PROVISIONED" -> {
                        Account2.Device.DeviceStatus.PROVISIONED
                    }
                    "SUSPENDED" -> {
                        Account2.Device.DeviceStatus.SUSPENDED
                    }
                    else -> {
                        logUnknownField(FieldType.StringType, "Device.security.status")
                        Account2.Device.DeviceStatus.UNKNOWN
                    }
                }
                val licenseUuid = requireField(element?.security?.licenseUuid, FieldType.StringType, "Device.security.licenseUuid")
                val licenseOwnerUuid = requireField(element?.security?.licenseOwnerUuid, FieldType.StringType, "Device.security.licenseOwnerUuid")
                val device = Account2.Device(deviceType, deviceName, deviceStatus, Account2.Device.License(licenseUuid, licenseOwnerUuid))
                devices[deviceUuid] = device
            }
            // Parsed as yyyy-MM-dd in UTC. A missing value or one that cannot be parsed becomes
            // null and is only logged, so expiry dates never fail the load.
            val expiryDate: Date? = try {
                val securityExpiryDate = data?.getGroup?.subscription?.security?.expiryDate
                if (securityExpiryDate != null) {
                    dateFormatter.value.get()?.parse(securityExpiryDate)
                } else {
                    Logger2.d("E", "FreaManager", "getGroupMinimal() - expiryDate was null.")
                    null
                }
            } catch (e: Exception) {
                Logger2.d("E", "FreaManager", "getGroupMinimal() - expiryDate unhandled exception: $e")
                null
            }
            val passwordExpiryDate: Date? = try {
                val passwordExpiry = data?.getGroup?.subscription?.password?.expiryDate
                if (passwordExpiry != null) {
                    dateFormatter.value.get()?.parse(passwordExpiry)
                } else {
                    Logger2.d("E", "FreaManager", "getGroupMinimal() - passwordExpiryDate was null.")
                    null
                }
            } catch (e: Exception) {
                Logger2.d("D", "FreaManager", "getGroupMinimal() - passwordExpiryDate unhandled exception $e")
                null
            }
            val group = data?.getGroup
            val ownerUuid = requireField(group?.ownerUuid, FieldType.StringType, "ownerUuid")
            val myUuidsType = requireField(group?.myUuids?.type, FieldType.StringType, "myUuids.type")
            // Profile type matching is case-sensitive. Anything other than MEMBER or CHILD is
            // logged and becomes UNKNOWN.
            val profileType = when (myUuidsType) {
                "MEMBER" -> Account2.MyUuids.ProfileType.MEMBER
                "CHILD" -> Account2.MyUuids.ProfileType.CHILD
                else -> {
                    logUnknownField(FieldType.StringType, "myUuids.type")
                    Account2.MyUuids.ProfileType.UNKNOWN
                }
            }
            // The uuids inside myUuids are optional and passed through as they are, null included.
            val profileMyUuids = Account2.MyUuids(profileType, group?.myUuids?.thisDeviceUuid, group?.myUuids?.userUuid, group?.myUuids?.profileUuid)
            val securityDetails = group?.subscription?.security
            // Missing trial and VPN flags count as false, while license size, remaining licenses,
            // status and default action are required.
            val securityTrial = securityDetails?.trial ?: false
            val securityVpnFeature = securityDetails?.vpnFeature ?: false
            val securityLicenseSize = requireField(securityDetails?.licenseSize, FieldType.IntType, "subscription.security.licenseSize")
            val securityRemaining = requireField(securityDetails?.remainingLicenseSize, FieldType.IntType, "subscription.security.remainingLicenseSize")
            val securityStatus = toSubscriptionStatus(requireField(securityDetails?.status, FieldType.StringType, "subscription.security.status"))
            val securityDefaultAction = toDefaultAction(requireField(securityDetails?.defaultAction, FieldType.StringType, "subscription.security.defaultAction"))
            // Missing purchase and help URLs become empty strings, and a missing VPN upsell flag
            // becomes false.
            val profileSecuritySubscription = Account2.SecuritySubscription(securityTrial, securityVpnFeature, securityLicenseSize, securityRemaining, securityStatus, securityDetails?.daysLeft, expiryDate, securityDefaultAction, securityDetails?.actionUrls?.purchaseUrl ?: "", securityDetails?.actionUrls?.helpUrl ?: "", securityDetails?.upsell?.vpn ?: false)
            val passwordSubscription = group?.subscription?.password
            val passwordTrial = passwordSubscription?.trial ?: false
            val passwordLicenseSize = requireField(passwordSubscription?.licenseSize, FieldType.IntType, "subscription.password.licenseSize")
            val passwordRemaining = requireField(passwordSubscription?.remainingLicenseSize, FieldType.IntType, "subscription.security.remainingLicenseSize")
            val passwordIdpFeature = passwordSubscription?.idpFeature ?: false
            val passwordStatus = toSubscriptionStatus(requireField(passwordSubscription?.status, FieldType.StringType, "subscription.security.status"))
            val passwordDefaultAction = toDefaultAction(requireField(passwordSubscription?.defaultAction, FieldType.StringType, "subscription.security.defaultAction"))
            val profilePasswordSubscription = Account2.PasswordSubscription(passwordTrial, passwordLicenseSize, passwordRemaining, passwordIdpFeature, passwordStatus, passwordSubscription?.daysLeft, passwordExpiryDate, passwordDefaultAction, passwordSubscription?.actionUrls?.purchaseUrl ?: "", passwordSubscription?.actionUrls?.helpUrl ?: "")
            // Each uuid a member lists must already be in the devices map built above. For
            // example, a member listing "d2" when only "d1" was returned makes requireField throw,
            // and the whole load fails.
            val membersList = group?.members ?: listOf()
            val members = LinkedHashMap<String, Account2.Member2>()
            for (member in membersList) {
                val userUuid = requireField(member?.userUuid, FieldType.StringType, "Member.userUuid")
                val profileUuid = member?.profileUuid
                val deviceUuids = member?.deviceUuids ?: listOf()
                val mapDevices = LinkedHashMap<String, Account2.Device>()
                for (deviceUuid in deviceUuids) {
                    val key = requireField(deviceUuid, FieldType.StringType, "Member")
                    val value = requireField(devices[key], FieldType.DeviceType, "Member")
                    mapDevices[key] = value
                }
                // Members are keyed by user uuid, so a repeated user uuid replaces the earlier
                // entry.
                members[userUuid] = Account2.Member2(profileUuid, mapDevices)
            }
            // Children are handled like members but keyed by profile uuid, and their device uuids
            // must also resolve against the devices map.
            val childrenList = group?.children ?: listOf()
            val children = LinkedHashMap<String, Account2.Child>()
            for (child in childrenList) {
                val profileUuid = requireField(child?.profileUuid, FieldType.StringType, "Child.profileUuid")
                val deviceUuids = child?.deviceUuids ?: listOf()
                val mapDevices = LinkedHashMap<String, Account2.Device>()
                for (deviceUuid in deviceUuids) {
                    val key = requireField(deviceUuid, FieldType.StringType, "Child")
                    val value = requireField(devices[key], FieldType.DeviceType, "ChildUser")
                    mapDevices[key] = value
                }
                children[profileUuid] = Account2.Child(mapDevices)
            }
            // The date is taken when the response is mapped and stored in the Account2 together
            // with the transaction id of the successful attempt.
            val currentDate = appSettings.currentDate()
            val usingFsIdp = requireField(group?.operatorConfig?.usingFsIdp, FieldType.BooleanType, "operatorConfig.usingFsIdp")
            // The account is only returned; neither the settings cache nor groupLiveData is
            // updated here.
            result = ResourceState.SuccessState(Account2(ownerUuid, profileMyUuids, profileSecuritySubscription, profilePasswordSubscription, members, children, devices, currentDate, usingFsIdp, transactionId))
        }, {
            result = ResourceState.ErrorState(it)
        }, "get_frea_user_profile_uuids_error")
        return result
    }

    /**
     * Returns the value as non-null. On null it reports a FATAL event naming the field and throws
     * a plain Exception with the message "<name> is missing", which ends the caller's mapping.
     */
    fun <T> requireField(value: T?, type: FieldType, name: String): T {
        if (value == null) {
            errorReporter.logEvent("frea_field_missing_error", null, ErrorData("frea", type.typeName, ErrorData.ErrorCategory.FATAL, name, null), true)
            throw Exception("$name is missing")
        }

        return value
    }

    /**
     * The second argument is sent as the event detail and printed after "value:" in the log. Its
     * call sites pass the field path, not the unrecognized string that was received.
     */
    fun logUnknownField(type: FieldType, value: String) {
        Logger2.d("W", "FreaManager", "Received unknown field. Type: $type, value: $value")
        errorReporter.logEvent("frea_unknown_field_error", null, ErrorData("frea", type.typeName, ErrorData.ErrorCategory.FATAL, value, null), true)
    }

    /**
     * Matches exact lowercase strings and is used for both the security and the password
     * subscription. Any other string is logged and becomes UNKNOWN.
     */
    fun toSubscriptionStatus(value: String): Account2.SubscriptionStatus {
        return when (value) {
            "expiring" -> {
                Account2.SubscriptionStatus.EXPIRING
            }
            "suspended" -> {
                Account2.SubscriptionStatus.SUSPENDED
            }
            "valid_predefined" -> {
                Account2.SubscriptionStatus.VALID_PREDEFINED
            }
            "expired" -> {
                Account2.SubscriptionStatus.EXPIRED
            }
            "valid_continuous" -> {
                Account2.SubscriptionStatus.VALID_CONTINUOUS
            }
            else -> {
                logUnknownField(FieldType.StringType, "subscription.security.status")
                Account2.SubscriptionStatus.UNKNOWN
            }
        }
    }

    /**
     * Only "purchase_url" and "help_url" are recognized; any other value is logged and becomes
     * UNKNOWN.
     */
    fun toDefaultAction(value: String): Account2.DefaultAction {
        return when (value) {
            "purchase_url" -> {
                Account2.DefaultAction.PURCHASE
            }
            "help_url" -> {
                Account2.DefaultAction.HELP
            }
            else -> {
                logUnknownField(FieldType.StringType, "subscription.security.defaultAction")
                Account2.DefaultAction.UNKNOWN
            }
        }
    }

    /**
     * Maps the GraphQL error code to an ApiError subtype that keeps the status, message and
     * transaction id. executeWithRetry uses the resulting type to decide whether to retry.
     */
    fun toApiError(message: String, status: Int, code: String, transactionId: String): ApiError {
        return when (code) {
            "token_error" -> {
                ApiError.Token(status, message, transactionId)
            }
            "user_not_found_or_has_been_changed" -> {
                ApiError.UserNotFoundOrHasBeenChanged(status, message, transactionId)
            }
            "generic_error" -> {
                ApiError.Generic(status, message, transactionId)
            }
            "internal_server_error" -> {
                ApiError.InternalServer(status, message, transactionId)
            }
            "device_uuid_not_found" -> {
                ApiError.DeviceNotFound(status, message, transactionId)
            }
            "device_not_found" -> {
                // Both "device_uuid_not_found" and "device_not_found" become DeviceNotFound.
                ApiError.DeviceNotFound(status, message, transactionId)
            }
            "user_uuid_not_found" -> {
                ApiError.UserUuidNotFound(status, message, transactionId)
            }
            "profile_uuid_not_found" -> {
                ApiError.ProfileUuidNotFound(status, message, transactionId)
            }
            "login_required_error" -> {
                ApiError.LoginRequired(status, message, transactionId)
            }
            "value_error" -> {
                ApiError.Value(status, message, transactionId)
            }
            "duplicate_device_name" -> {
                ApiError.DuplicateDeviceName(status, message, transactionId)
            }
            "no_license_remaining" -> {
                ApiError.NoLicenseRemaining(status, message, transactionId)
            }
            "invalid_device_name" -> {
                ApiError.InvalidDeviceName(status, message, transactionId)
            }
            "unknown_app_access_id" -> {
                ApiError.UnknownAppAccessId(status, message, transactionId)
            }
            "permission_allow_error" -> {
                ApiError.PermissionAllow(status, message, transactionId)
            }
            "permission_deny_error" -> {
                ApiError.PermissionDeny(status, message, transactionId)
            }
            "invalid_phone_number" -> {
                ApiError.InvalidPhoneNumber(status, message, transactionId)
            }
            "sms_limit_reached" -> {
                ApiError.SmsLimitReached(status, message, transactionId)
            }
            "runtime_error" -> {
                // matches must cover the whole message. For example, "device_uuid 'abc' not in
                // devuuid_dev_dict" becomes DeviceNotFound, but the same text with anything added
                // before or after it stays Runtime.
                if (Regex("device_uuid '(.*)' not in devuuid_dev_dict").matches(message)) {
                    ApiError.DeviceNotFound(status, message, transactionId)
                } else {
                    ApiError.Runtime(status, message, transactionId)
                }
            }
            "family_error_member_already_added" -> {
                ApiError.FamilyErrorMemberAlreadyAdded(status, message, transactionId)
            }
            "family_error_member_invalid_details_name" -> {
                ApiError.FamilyErrorMemberInvalidDetailsName(status, message, transactionId)
            }
            "family_error_member_invalid_details_phone_number" -> {
                ApiError.FamilyErrorMemberInvalidDetailsPhoneNumber(status, message, transactionId)
            }
            "family_error_member_invalid_details_email" -> {
                ApiError.FamilyErrorMemberInvalidDetailsEmail(status, message, transactionId)
            }
            "family_error_member_belong_other_group" -> {
                ApiError.FamilyErrorMemberBelongOtherGroup(status, message, transactionId)
            }
            "group_permission_error" -> {
                ApiError.GroupPermission(status, message, transactionId)
            }
            else -> {
                // Unrecognized codes keep both the code and the status, in a different argument
                // order from the other subtypes.
                ApiError.Unknown(message, code, transactionId, status)
            }
        }
    }

    /**
     * Returns at once and does the work through the job queue. The flow starts in LoadingState,
     * and the queued job receives force and the same state flow so it can publish its result
     * there.
     */
    override fun getGroupAsync(force: Boolean): Flow<ResourceState<Account2, ApiError>> {
        Logger2.d("D", "FreaManager", "getGroupAsync() IN- thread " + Thread.currentThread().id)
        val mutableStateFlow = MutableStateFlow<ResourceState<Account2, ApiError>>(ResourceState.LoadingState())
        // If the queue refuses the job, the flow is switched straight to an error state and no
        // work is started.
        if (!jobQueue.offerJob(GroupAsyncCancelHandler(mutableStateFlow), GetGroupAsyncJob(this@FreaManager, force, mutableStateFlow, null))) {
            mutableStateFlow.value = ResourceState.ErrorState(ApiError.Unknown("Failed to add job to queue", null, null, null))
        }
        return ComposeUtils.toFlowBuilder(mutableStateFlow, ResultSuccessFilterJob(3, null))
    }

    companion object

    /**
     * A new SimpleDateFormat is built on each call because that class is not safe to share between
     * threads. UTC makes a parsed date stand for midnight UTC of that day.
     */
    private class IsoDateFormatProvider : Supplier<DateFormat> {
        override fun get(): DateFormat {
            return SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { this@apply.timeZone = TimeZone.getTimeZone("UTC") }
        }
    }

    /**
     * Same queue pattern as getGroupAsync, with its own cancel handler and job; a rejected offer
     * turns the flow into an error state.
     */
    override fun enqueueRefresh(): z0_2<ResourceState<Account2, ApiError>> {
        val mutableStateFlow = MutableStateFlow<ResourceState<Account2, ApiError>>(ResourceState.LoadingState())
        if (!jobQueue.offerJob(StringCancelHandler(mutableStateFlow), RenameDeviceCoroutine(this@FreaManager, null, null, null, mutableStateFlow, null))) {
            mutableStateFlow.value = ResourceState.ErrorState(ApiError.Unknown("Failed to add job to queue", null, null, null))
        }
        return ComposeUtils.toFlowBuilder(mutableStateFlow, ActivityResultHandler(3, null))
    }

    /**
     * Same queue pattern, with the service string passed on to the queued job.
     */
    override fun loadProfile(service: String): z0_2<ResourceState<Account2, ApiError>> {
        val mutableStateFlow = MutableStateFlow<ResourceState<Account2, ApiError>>(ResourceState.LoadingState())
        if (!jobQueue.offerJob(StringCancelHandlerAlt(mutableStateFlow), RemoveDeviceCoroutine(this@FreaManager, service, mutableStateFlow, null))) {
            mutableStateFlow.value = ResourceState.ErrorState(ApiError.Unknown("Failed to add job to queue", null, null, null))
        }
        return ComposeUtils.toFlowBuilder(mutableStateFlow, ResultSuccessFilterJobB(3, null))
    }
}
