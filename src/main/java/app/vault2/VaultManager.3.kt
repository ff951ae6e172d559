/*
 * Connects the app to the password-manager SDK. Each public operation is passed through executeOp,
 * which wraps it in a timed telemetry call and returns a Flow, mostly of a typed Result. Direct
 * SDK work goes through runWithSdk on the activation's SDK dispatcher. Connection state lives in a
 * MutableStateFlow that starts LOCKED; unlockVault moves it to OFFLINE_WAIT, and checkOnline waits
 * on it. Documents live in documentCache, which getScope exposes as a state flow and applySnapshot
 * replaces as a whole, while handleFailure turns exceptions into typed failures after checking the
 * vault's state.
 */
package app.vault2

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.common.AppSettings
import app.diagnostics.ExceptionReporter
import app.errors.DeleteVaultError
import app.errors.DocumentOperationError
import app.errors.LockError
import app.errors.SyncError
import app.errors.UnlockError
import app.errors.VaultExistenceError
import app.errors.VaultStateError
import app.errors.VaultUnlockedCheckError
import app.host.HostBundle
import logging.Logger2 as Logger
import app.models.BiometricUnlockData
import app.models.Document
import app.models.DocumentCategory
import app.models.DocumentCollection
import app.models.ExportOptions
import auth2.PasswordGeneratorOptions
import app.models.VaultState
import app.perf.PerformanceTracker
import app.lazy.Result
import app.sdk.SdkController
import app.telemetry3.VaultCallTelemetry
import app.telemetry3.VaultCallTelemetry.CallEvent
import app.vault.VaultKeyManager
import com.telteno.upstream.UpstreamError
import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import com.elrilio.sdk.interfaces.services.IBaseDocumentService
import com.elrilio.shared.exceptions.PasswordManagerException
import com.elrilio.shared.models.document.SyncResult
import error.handling.ErrorHandler
import keystore.KeyMaterialStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlin.time.measureTimedValue
import org.json.JSONObject

/**
 * dispatcher drives mainScope and ioDispatcher drives ioScope and lockVault; documentCache
 * defaults to a new MivonixSettings, so a manager built without one gets its own empty cache.
 */
class VaultManager(
    private val appContext: Context,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val analytics: VaultCallTelemetry,
    private val activation: VaultActivationManager,
    private val passwordManagerSdk: IPasswordManagerSDK,
    private val vaultStorage: KeyMaterialStore,
    private val documentCache: MivonixSettings = MivonixSettings(),
    private val settingsStore: VaultKeyManager,
    private val configProvider: AppSettings
) : SdkController {

    /**
     * Holds the coroutine launched when unlockVault moves the state out of LOCKED; it is cancelled
     * before being replaced, so that path leaves at most one such job running.
     */
    private var unlockJob: Job? = null

    /**
     * Neither scope is given a SupervisorJob, so each gets a plain Job, and an uncaught failure in
     * one launched coroutine cancels that scope's other coroutines.
     */
    private val ioScope = CoroutineScope(ioDispatcher)
    private val mainScope = CoroutineScope(dispatcher)

    /**
     * Starts false and gets the collector launched on mainScope; with a dispatching
     * (non-immediate) dispatcher such as the default Main, the collector only runs after the
     * constructor has returned.
     */
    private val isVaultOpenData = MutableLiveData(false).also { data ->
        mainScope.launch(block = VaultOpenStateCollector(this, data, null))
    }

    /**
     * Starts false and follows isVaultOpenData through the updater; as a MediatorLiveData it only
     * listens to that source while activeState itself has active observers.
     */
    private val activeState = MediatorLiveData(false).apply {
        val updateActiveState = ActiveStateUpdater(this)
        addSource(isVaultOpenData) { updateActiveState(it) }
    }

    private val mutex = Mutex()

    /**
     * Starts LOCKED; the only transition shown here is LOCKED to OFFLINE_WAIT in unlockVault, done
     * atomically with getAndUpdate.
     */
    private val vaultState = MutableStateFlow(ConnectionState.LOCKED)

    /**
     * The same MutableStateFlow object as documentCache.collectionFlow, so a value written through
     * the cache and one written through getScope are one state.
     */
    private val documentStateFlow: MutableStateFlow<DocumentCollection?> = documentCache.collectionFlow

    init {
        MutableLiveData(false)
    }

    /**
     * With one extra buffer slot and DROP_LATEST, emitting never suspends: while one signal waits
     * for a slow collector, further ones are dropped, so a burst collapses to a single pending
     * event; with no subscriber, emissions are lost.
     */
    private val lockEvents = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    /**
     * Buffered like lockEvents: at most one pending unlock signal, extra ones dropped.
     */
    private val unlockEvents = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    /**
     * Buffered like lockEvents: at most one pending sync signal, extra ones dropped.
     */
    private val syncEvents = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    /**
     * Placed after the state and event flows, so those fields are already assigned when the four
     * watchers are created; two run on mainScope and two on ioScope.
     */
    init {
        mainScope.launch(block = ConnectionStateWatcher(this, null))
        mainScope.launch(block = DocumentStateWatcher(this, null))
        ioScope.launch(block = SyncEventsWatcher(this, null))
        ioScope.launch(block = UnlockEventsWatcher(this, null))
    }

    private val onSyncCompleted: (SyncResult) -> Unit = SyncCompletedHandler(this)
    private val onSyncError: (SyncResult) -> Unit = SyncErrorHandler
    private val onMessage: (String) -> Unit = MessageHandler

    /**
     * Suspends until vaultState holds a value accepted by the predicate, with no timeout here; the
     * result is true only when that value is ONLINE.
     */
    suspend fun checkOnline(): Boolean {
        val state = vaultState.first(SettledStatePredicate(2, null))
        return state == ConnectionState.ONLINE
    }

    /**
     * Each observe method builds a cold flow and hands it to executeOp with its telemetry name, so
     * nothing runs until the returned flow is collected.
     */
    override fun observeResults(): Flow<Result<Unit, SyncError>> =
        executeOp("synchronized") { flow(SyncFlow(this, null, this)) }

    override fun observeErrors(): Flow<Result<Unit, DeleteVaultError>> =
        executeOp("deleted_vault") { flow(DeleteVaultFlow(this, null, this)) }

    override fun observeInitState(): Flow<Result<Unit, LockError>> =
        executeOp("locked") { flow(LockFlow(this, null, this)) }

    override fun observeProgress(value: String): Flow<Result<Unit, UnlockError>> =
        executeOp("unlocked_using_master_key") { flow(UnlockFlow(this, null, this, value)) }

    /**
     * Order matters: the SDK unlock runs first, and only if it returns does the state change. If
     * runWithSdk throws, the state, the job, the telemetry and the post-unlock task are all
     * skipped and the exception reaches the caller.
     */
    internal suspend fun unlockVault(password: String) {
        val eventName = "vault_unlock_vault_perf_event"
        val timed = measureTimedValue {
            runWithSdk(UnlockWithMasterKeyBlock(password, null))
            // Only LOCKED changes; any other state is kept. For example, ONLINE stays ONLINE,
            // previousState is ONLINE, and no new job is launched.
            val previousState = vaultState.getAndUpdate { state ->
                if (state == ConnectionState.LOCKED) ConnectionState.OFFLINE_WAIT else state
            }
            if (previousState == ConnectionState.LOCKED) {
                unlockJob?.cancel()
                unlockJob = mainScope.launch(block = OfflineWaitTask(this, null))
            }
        }
        // The timing covers both the SDK unlock and the state update; inWholeMilliseconds
        // truncates, so 1.9 ms is reported as 1.
        val durationMs = timed.duration.inWholeMilliseconds
        Logger.log("D", "VaultTelemetry", "$eventName completed: $durationMs ms")
        PerformanceTracker.record(timed.duration, eventName)
        analytics.tracker.trackEvent(eventName, JSONObject(mapOf("call_duration_ms" to durationMs)), null, true)
        // Launched without being awaited, so unlockVault returns before the post-unlock work
        // finishes.
        ioScope.launch(block = PostUnlockTask(this, null))
    }

    /**
     * Defaults to force = true and silent = false; the caller suspends until LockVaultTask has
     * finished on the IO dispatcher.
     */
    internal suspend fun lockVault(force: Boolean = true, silent: Boolean = false) {
        withContext(ioDispatcher, LockVaultTask(this, force, silent, null))
    }

    companion object {
        internal val DEBOUNCE_DELAY = 200.milliseconds
        internal val TIMEOUT = 10.seconds

        internal val defaultErrorMapper: ErrorHandler<UnlockError> = UnlockErrorMapper
        internal val defaultDocumentErrorMapper: ErrorHandler<DocumentOperationError> = DocumentErrorMapper
    }

    /**
     * By default the call is timed in mainScope with error tracking on; only
     * storeMasterKeyToBiometrics and onRequestCompleted pass trackErrors = false.
     */
    private fun <T> executeOp(
        name: String,
        scope: CoroutineScope? = mainScope,
        trackErrors: Boolean = true,
        block: (CallEvent) -> Flow<T>
    ): Flow<T> =
        analytics.startTimedCall(name, scope, trackErrors, block)

    /**
     * As a when expression with no else branch, it compiles only while every Document subtype has
     * a branch, so adding a subtype forces a new service mapping here.
     */
    internal fun documentService(document: Document): IBaseDocumentService =
        when (document) {
            is Document.BankAccount -> passwordManagerSdk.bankAccountService
            is Document.CreditCard -> passwordManagerSdk.creditCardService
            is Document.DriverLicense -> passwordManagerSdk.driverLicenseService
            is Document.Email -> passwordManagerSdk.emailService
            is Document.HealthInsurance -> passwordManagerSdk.healthInsuranceService
            is Document.NationalId -> passwordManagerSdk.nationalIdService
            is Document.Passport -> passwordManagerSdk.passportService
            is Document.Phone -> passwordManagerSdk.phoneService
            is Document.SocialSecurityNumber -> passwordManagerSdk.socialSecurityNumberService
            is Document.Username -> passwordManagerSdk.usernameService
            is Document.Account -> passwordManagerSdk.accountService
            is Document.Identity -> passwordManagerSdk.identityService
        }

    /**
     * Every SDK call in this class goes through here: it switches to activation.sdkDispatcher and
     * suspends the caller until the wrapped block returns its value.
     */
    internal suspend fun <T> runWithSdk(block: suspend (IPasswordManagerSDK) -> T): T =
        withContext(activation.sdkDispatcher, SdkTaskBlock(activation, SdkCallBlock(block, null), null))

    /**
     * Replaces the cached documents with the snapshot; when the cache moved on in the meantime,
     * the race is reported and the vault is locked instead.
     */
    internal suspend fun applySnapshot(snapshot: MivonixSettings.Snapshot) {
        // The version check and the replacement happen inside one synchronized block on the
        // documents map, so code locking the same map cannot change it between the check and the
        // write.
        val cache = documentCache
        val applied = synchronized(cache.documents) {
            // For example, snapshot version 3 against cache version 4 leaves the cache untouched
            // and sets applied to false.
            if (snapshot.version != cache.version) {
                false
            } else {
                cache.documents.clear()
                val collection = snapshot.collection
                // A null collection clears the map and sets the collection to null without calling
                // publish.
                if (collection == null) {
                    cache.collection.value = null
                } else {
                    // associateBy keeps the last document for a repeated id, so duplicates
                    // collapse to one entry.
                    cache.documents.putAll(collection.allDocuments.associateBy { it.id })
                    cache.publish()
                }
                true
            }
        }
        // The error report and lockVault run outside the synchronized block, because Kotlin does
        // not allow a suspension point inside a critical section.
        if (!applied) {
            val error = UpstreamError("race_condition", null, UpstreamError.Severity.MINOR)
            app.telemetry3.CallEvent("restore_snapshot", false).reportError(error)
            lockVault(true, false)
        }
    }

    /**
     * Does nothing when no collection is loaded; otherwise it sends one event with one size per
     * category.
     */
    internal fun reportDocumentStatistics() {
        val collection = documentStateFlow.value
        if (collection != null) {
            val event = app.telemetry3.CallEvent("document_statistics", false)
            val properties = event.properties
            properties.put("bank_account_count", collection.bankAccounts.size)
            properties.put("credit_card_count", collection.creditCards.size)
            properties.put("driver_license_count", collection.driverLicenses.size)
            properties.put("email_count", collection.emails.size)
            properties.put("identity_count", collection.identities.size)
            properties.put("medical_insurance_count", collection.medicalInsurances.size)
            properties.put("national_id_count", collection.nationalIds.size)
            properties.put("passport_count", collection.passports.size)
            properties.put("phone_count", collection.phones.size)
            properties.put("social_security_number_count", collection.socialSecurityNumbers.size)
            properties.put("username_count", collection.usernames.size)
            properties.put("web_account_count", collection.webAccounts.size)
            event.send()
        }
    }

    /**
     * Turns a failed call into a typed failure: the given state errors win when the vault is
     * not available, not created or not unlocked; otherwise the exception is mapped.
     */
    internal suspend fun <T, E> handleFailure(
        result: kotlin.Result<Result<T, E>>,
        lockedError: E? = null,
        notCreatedError: E? = null,
        notUnlockedError: E? = null,
        errorMapper: ErrorHandler<E>
    ): Result<T, E> {
        // A successful call returns its inner Result unchanged; only a thrown exception reaches
        // the checks below.
        val error = result.exceptionOrNull() ?: return result.getOrThrow()
        val outcome = runCatching {
            // Mutex.unlock throws IllegalStateException when the mutex is not locked; runCatching
            // catches it, and that exception is then reported and mapped below in place of the
            // original.
            if (notCreatedError != null || notUnlockedError != null) {
                mutex.unlock()
            }
            // The checks run in a fixed order and the first match wins. For example, with the
            // feature enabled and isVaultCreated false, notCreatedError is returned and the
            // unlocked check never runs. These branches return without calling ExceptionReporter.
            if (lockedError != null && !configProvider.isVaultFeatureEnabled()) {
                return@runCatching Result.Failure(lockedError)
            }
            if (notCreatedError != null && !isVaultCreated()) {
                return@runCatching Result.Failure(notCreatedError)
            }
            if (notUnlockedError != null && !isVaultUnlocked()) {
                return@runCatching Result.Failure(notUnlockedError)
            }
            ExceptionReporter.report(error)
            // code is null for any exception that is not a PasswordManagerException, and the
            // mapper receives it that way.
            val code = (error as? PasswordManagerException)?.code
            Result.Failure(errorMapper.map(code, error))
        }
        // If the checks themselves throw, for example during the SDK queries, that new exception
        // is reported and mapped instead of the original error.
        val failure = outcome.exceptionOrNull() ?: return outcome.getOrThrow()
        ExceptionReporter.report(failure)
        val code = (failure as? PasswordManagerException)?.code
        return Result.Failure(errorMapper.map(code, failure))
    }

    override fun setSessionActive(active: Boolean) {
        activation.sessionActive.value = active
    }

    override fun isVaultOpenData(): LiveData<Boolean> {
        return isVaultOpenData
    }

    /**
     * Each of these overrides forwards its argument to a call block under a fixed telemetry name;
     * the event name, not the override's name, matches the work the block is given.
     */
    override fun reset() = executeOp("reset_master_key", block = ResetMasterKeyCall(this))

    override fun storeMasterKeyToBiometrics() =
        executeOp("stored_master_key_to_biometrics", trackErrors = false, block = StoreMasterKeyToBiometricsCall(this))

    override fun checkVaultExistence(): Flow<Result<Boolean, VaultExistenceError>> =
        executeOp("checked_vault_existence") { flow(VaultExistenceFlow(this, null, this)) }

    override fun importDocuments() = executeOp("imported_documents", block = ImportDocumentsCall(this))

    override fun changeMasterKey() = executeOp("changed_master_key", block = ChangeMasterKeyCall(this))

    override fun isActive(): LiveData<Boolean> {
        return activeState
    }

    override fun isReady(): Boolean {
        return activation.isInitialized()
    }

    override fun isEnabled(): Boolean {
        return activation.featureState.enabled.value
    }

    /**
     * When the SDK is not initialized it returns false at once, with no SDK call and no telemetry;
     * this makes handleFailure pick notCreatedError in that case.
     */
    internal suspend fun isVaultCreated(): Boolean {
        if (!passwordManagerSdk.isInitialized) {
            return false
        }
        val eventName = "vault_is_vault_created_perf_event"
        val timed = measureTimedValue { runWithSdk(VaultCreatedQuery(2, null)) }
        val durationMs = timed.duration.inWholeMilliseconds
        Logger.log("D", "VaultTelemetry", "$eventName completed: $durationMs ms")
        PerformanceTracker.record(timed.duration, eventName)
        analytics.tracker.trackEvent(eventName, JSONObject(mapOf("call_duration_ms" to durationMs)), null, true)
        return timed.value
    }

    override fun getScope(): MutableStateFlow<DocumentCollection?> {
        return documentStateFlow
    }

    /**
     * Main.immediate overrides mainScope's dispatcher, so ClearStateTask starts at once when
     * called on the main thread and is posted to it otherwise.
     */
    override fun clearState() {
        mainScope.launch(Dispatchers.Main.immediate, block = ClearStateTask(this, null))
    }

    /**
     * Same pattern as isVaultCreated: it returns false without telemetry before the SDK is
     * initialized, and otherwise it times the query and reports the duration.
     */
    internal suspend fun isVaultUnlocked(): Boolean {
        if (!passwordManagerSdk.isInitialized) {
            return false
        }
        val eventName = "vault_is_vault_unlocked_perf_event"
        val timed = measureTimedValue { runWithSdk(VaultUnlockedQuery(2, null)) }
        val durationMs = timed.duration.inWholeMilliseconds
        Logger.log("D", "VaultTelemetry", "$eventName completed: $durationMs ms")
        PerformanceTracker.record(timed.duration, eventName)
        analytics.tracker.trackEvent(eventName, JSONObject(mapOf("call_duration_ms" to durationMs)), null, true)
        return timed.value
    }

    /**
     * LOCKED is the initial state of vaultState, and checkOnline treats only ONLINE as online.
     */
    enum class ConnectionState {
        LOCKED,
        OFFLINE_WAIT,
        OFFLINE_TIMED_OUT,
        ONLINE
    }

    override fun onSessionStart(session: PasswordGeneratorOptions) =
        executeOp("generated_password", block = GeneratePasswordCall(this, session))

    override fun onContextAttached(context: Context) =
        executeOp("checked_biometrics_availability", block = BiometricsAvailabilityCall(context, this))

    override fun onRequestSubmitted(request: Document) =
        executeOp("validated_document", block = ValidateDocumentCall(this, request))

    override fun onRequestCompleted(request: BiometricUnlockData) =
        executeOp("unlocked_using_biometrics", trackErrors = false, block = BiometricUnlockCall(this, request))

    /**
     * The token is passed to CreditCardValidityCall and timed as checked_credit_card_validity.
     */
    override fun onTokenRefresh(token: String) =
        executeOp("checked_credit_card_validity", block = CreditCardValidityCall(this, token))

    override fun onBundleReceived(bundle: HostBundle) {
    }

    override fun fetchDocumentLimit(category: DocumentCategory) =
        executeOp("fetched_document_limit", block = DocumentLimitCall(category, this))

    /**
     * The user id is passed to LeakedPasswordCall and timed as checked_leaked_password.
     */
    override fun onUserIdChanged(userId: String) =
        executeOp("checked_leaked_password", block = LeakedPasswordCall(this, userId))

    override fun fetchDecryptedDocuments() =
        executeOp("fetched_decrypted_documents", block = FetchDecryptedDocumentsCall(this))

    override fun fetchSupportedImportFormats() =
        executeOp("checked_supported_import_formats", block = SupportedImportFormatsCall(this))

    override fun unregisterBiometrics() =
        executeOp("unregistered_biometrics", block = UnregisterBiometricsCall(this))

    override fun onRequestRetry(request: Document) =
        executeOp("updated_document", block = UpdateDocumentCall(this, request))

    override fun onPolicyUpdated(policy: ExportOptions) =
        executeOp("exported_documents", block = ExportDocumentsCall(policy, this))

    override fun onRequestFailed(request: Document) =
        executeOp("fetched_document", block = FetchDocumentCall(this, request))

    override fun onRequestPaused(request: Document) =
        executeOp("added_document", block = AddDocumentCall(this, request))

    override fun onRequestCancelled(request: Document) =
        executeOp("removed_document", block = RemoveDocumentCall(this, request))

    override fun onAccountChanged(value: String) =
        executeOp("checked_master_key_validity", block = MasterKeyValidityCall(this, value))

    override fun onNetworkChanged(value: String) =
        executeOp("checked_password_strength", block = PasswordStrengthCall(this, value))

    /**
     * The value is passed to CreateVaultCall and timed as created_vault.
     */
    override fun onLocaleChanged(value: String) =
        executeOp("created_vault", block = CreateVaultCall(this, value))

    override fun onVersionChanged(value: String) =
        executeOp("fetched_credit_card_type", block = CreditCardTypeCall(this, value))

    override fun onEventLogged(value: String) =
        executeOp("checked_recovery_key_validity", block = RecoveryKeyValidityCall(this, value))

    /**
     * Collects as a cold flow like the other observe methods, reported as
     * checked_is_vault_unlocked.
     */
    override fun observeConsent(): Flow<Result<Boolean, VaultUnlockedCheckError>> =
        executeOp("checked_is_vault_unlocked") { flow(VaultUnlockedFlow(this, null, this)) }

    /**
     * VaultStateFlow supplies the VaultState result, and it is timed as fetched_vault_state.
     */
    override fun observeDeviceState(): Flow<Result<VaultState, VaultStateError>> =
        executeOp("fetched_vault_state") { flow(VaultStateFlow(this, null, this)) }
}
