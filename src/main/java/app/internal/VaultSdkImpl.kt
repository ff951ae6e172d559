/*
 * Turns a permission view model's provision status into the SDK's initialization state, and
 * converts vault records into the SDK's document types. Construction starts the work. It asks the
 * view model to observe, then launches a collector on Dispatchers.Default that maps each
 * Outcome<ProvisionStatus> through FeatureStateCollector into mutableState. It also starts a
 * timing job over that same state and an eager VaultDataFlow over the vault store. mutableState is
 * the shared point: FeatureStateCollector writes it, and the public state field and the timing job
 * read it. A PROVISIONED status needs a suspending activation query before its state is chosen.
 */
package app.internal

import android.content.Context
import androidx.lifecycle.asFlow
import app.account4.Documents
import app.account4.ErrorCategory
import app.account4.StateProvider
import app.account4.VaultDocumentId
import app.account4.VaultItem
import app.account4.VaultSdk
import app.error.ProvisionStatus
import logging.Logger2
import app.permission.state.PermissionStateViewModel
import app.result.Outcome
import app.result.getOrLogNull
import app.telemetry5.FilterFlow
import app.telemetry5.TimedRequestRunner
import app.telemetry5.TimeoutWatchdog
import app.usecase.CancelActionHandler
import app.usecase.CancelRequestUseCase
import app.usecase.ChangeMasterKeyUseCase
import app.usecase.CheckWebViewSupportUseCase
import app.usecase.ContextLoaderUseCase
import app.usecase.DeleteItemUseCase
import app.usecase.FetchByNameUseCase
import app.usecase.FetchByTitleUseCase
import app.usecase.FetchByTokenUseCase
import app.usecase.FetchDevicesUseCase
import app.usecase.FetchMessagesUseCase
import app.usecase.HandleHolder
import app.usecase.LoadByIdUseCase
import app.usecase.LoadFolderUseCase
import app.usecase.LoadRecordUseCase
import app.usecase.LoadStatusUseCase
import app.usecase.LoadSummaryUseCase
import app.usecase.ObserveActivationUseCase
import app.usecase.ObserveCapacityUseCase
import app.usecase.ObserveCountUseCase
import app.usecase.ObserveDocumentUseCase
import app.usecase.ObserveFoldersUseCase
import app.usecase.ObserveQuotaUseCase
import app.usecase.ObserveStatusUseCase
import app.usecase.ObserveSyncStatusUseCase
import app.usecase.ResetMasterKeyUseCase
import app.usecase.ScanActionHandler
import app.usecase.UpdateAccountUseCase
import app.usecase.UpdateDeviceUseCase
import app.usecase2.ObserveQueryUseCase
import auth2.CardBrand
import auth2.IdentityVault
import features2.FeatureEventStateB
import features2.collectWithTimeout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import java.time.YearMonth
import java.time.ZoneOffset
import kotlin.time.TimeSource

/**
 * Only featureStateSource and syncManager become properties. permissionViewModel and handleHolder
 * are used inside init, so their subscriptions begin as soon as the object is built.
 */
class VaultSdkImpl internal constructor(
    permissionViewModel: PermissionStateViewModel,
    fetchByToken: FetchByTokenUseCase,
    fetchByName: FetchByNameUseCase,
    fetchMessages: FetchMessagesUseCase,
    cancelActionHandler: CancelActionHandler,
    observeSyncStatus: ObserveSyncStatusUseCase,
    observeDocument: ObserveDocumentUseCase,
    contextLoader: ContextLoaderUseCase,
    resetMasterKey: ResetMasterKeyUseCase,
    changeMasterKey: ChangeMasterKeyUseCase,
    loadFolder: LoadFolderUseCase,
    observeFolders: ObserveFoldersUseCase,
    loadSummary: LoadSummaryUseCase,
    updateDevice: UpdateDeviceUseCase,
    loadRecord: LoadRecordUseCase,
    fetchDevices: FetchDevicesUseCase,
    observeQuery: ObserveQueryUseCase,
    loadById: LoadByIdUseCase,
    updateAccount: UpdateAccountUseCase,
    fetchByTitle: FetchByTitleUseCase,
    deleteItem: DeleteItemUseCase,
    observeCapacity: ObserveCapacityUseCase,
    observeQuota: ObserveQuotaUseCase,
    observeStatus: ObserveStatusUseCase,
    cancelRequest: CancelRequestUseCase,
    loadStatus: LoadStatusUseCase,
    handleHolder: HandleHolder,
    observeCount: ObserveCountUseCase,
    private val featureStateSource: ObserveActivationUseCase,
    scanActionHandler: ScanActionHandler,
    private val syncManager: TimedRequestRunner,
    context: Context,
) : VaultSdk {

    /**
     * Every coroutine launched in init runs here on the Default dispatcher, so state mapping and
     * vault mapping happen off the caller's thread.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

        /**
         * asFlow gives a cold flow, so each of the two collectors launched in init adds its own
         * observer to liveState and receives the values independently.
         */
        private val featureState = permissionViewModel.liveState.asFlow()
        /**
         * Starts as NotLicensed until the first successful outcome arrives. As a StateFlow it
         * drops an assignment equal to the current value, so repeated statuses do not re-emit.
         */
        private val mutableState = MutableStateFlow<StateProvider.InitializationState<ErrorCategory>>(
            StateProvider.InitializationState.NotLicensed
        )

    /**
     * Publishes the same MutableStateFlow instance. Readers and the timing job therefore see every
     * value FeatureStateCollector assigns.
     */
    val state = mutableState

    init {
            // Called with Unit before either collector is launched.
            permissionViewModel.observeState(Unit)

        // Each value from featureState goes to FeatureStateCollector.emit, which runs one emission
        // at a time. A slow activation query therefore delays the next status.
        scope.launch {
            featureState.collect(FeatureStateCollector(this@VaultSdkImpl))
        }

        scope.launch {
            // The block passed to collectWithTimeout builds the timing pipeline; how often it runs
            // is decided by collectWithTimeout.
            featureState.collectWithTimeout {
                val runner = syncManager
                val event = FeatureEventStateB.InitializedFeatureEventB()
                // The predicate is true only for exactly Active. Initialized, NotInitialized,
                // failures and NotLicensed all make it false.
                val isActiveState: (StateProvider.InitializationState<ErrorCategory>) -> Boolean = {
                    it == StateProvider.InitializationState.Active
                }
                // The monotonic mark is taken inside the block, so any measured span starts here
                // and not at construction.
                val start = TimeSource.Monotonic.markNow()
                // The shared flow lives in the runner's scope, not in this.scope, so its lifetime
                // follows syncManager.
                val runnerScope = runner.scope
                // Time how long it takes until the vault state becomes active.
                val activeFlow = state.shareIn(runnerScope, SharingStarted.Eagerly, 1)
                    .takeWhile(FilterFlow(isActiveState))
                // shareIn with Eagerly starts at once with a replay of one, so the watchdog first
                // sees the current state, which is NotLicensed if no status has come yet.
                // takeWhile passes values while the FilterFlow-wrapped test holds and completes on
                // its first false result.
                runnerScope.launch(block = TimeoutWatchdog(start, runner, event, activeFlow))
            }
        }

        // stateIn with Eagerly and an initial null subscribes to observeVault immediately, and
        // keeps mapping each vault in this scope for as long as the scope lives.
        val source = handleHolder.vaultStore.observeVault()
        VaultDataFlow(source).stateIn(scope, SharingStarted.Eagerly, null)
    }

    override val observeState: StateFlow<StateProvider.InitializationState<ErrorCategory>>
        get() = throw NullPointerException()

        /**
         * A collector object for provision outcomes. As a nested class it can reach the private
         * mutableState and queryActivation through sdk, and it is the only writer of mutableState
         * shown.
         */
        private class FeatureStateCollector(val sdk: VaultSdkImpl): FlowCollector<Outcome<ProvisionStatus>> {
            override suspend fun emit(value: Outcome<ProvisionStatus>) {
                // A failed outcome is logged and dropped, so the previously assigned state stays
                // in place.
                if (value !is Outcome.Success) {
                    Logger2.d("E", "VaultSdkImpl","Unimplemented result from feature state use case $value")
                    return
                }
                // The when is an expression without else, so it must cover every ProvisionStatus;
                // a new status value needs its own branch here. For example, ACTIVE gives Active
                // and ENABLED gives Initialized.
                val newState = when (value.data) {
                    ProvisionStatus.ACTIVE -> StateProvider.InitializationState.Active
                    // The activation check decides between not initialized and a failed initialization.
                    ProvisionStatus.PROVISIONED -> sdk.queryActivation()

                    ProvisionStatus.ENABLED ->
                        StateProvider.InitializationState.Initialized

                    // These statuses give the same value as the initial state, so if nothing else
                    // has been assigned yet, the StateFlow emits nothing new.
                    ProvisionStatus.AVAILABLE, ProvisionStatus.NOT_AVAILABLE -> StateProvider.InitializationState.NotLicensed

                }
                Logger2.d("D", "VaultSdkImpl",
                    "Vault feature state: $newState."
                )

                // The assignment happens only after the when finishes, including any suspended
                // activation query, so a PROVISIONED status never shows a partial state.
                sdk.mutableState.value = newState
            }
        }

        /**
         * Reads only the first value of a fresh flow from featureStateSource. Only an exact true
         * gives NotInitialized. False, null, or an outcome that getOrLogNull turns into null gives
         * InitializationFailed with WebViewVersionNotSupported. If the flow completes without a
         * value, first throws NoSuchElementException, which ends the collecting coroutine.
         */
        private suspend fun queryActivation(): StateProvider.InitializationState<ErrorCategory> {
            val result = featureStateSource.createFlow(Unit)
            if (result.first().getOrLogNull() == true) {
                return StateProvider.InitializationState.NotInitialized
            }
            return StateProvider.InitializationState.InitializationFailed(ErrorCategory.WebViewVersionNotSupported)
        }

    companion object {
    }

    /**
     * A cold flow: each collect subscribes to source again and wraps the downstream collector in a
     * VaultDataMapper. Threading and cancellation come from whoever collects it.
     */
    private class VaultDataFlow(val source: Flow<IdentityVault?>) : Flow<Documents?> {
        override suspend fun collect(collector: FlowCollector<Documents?>) {
            source.collect(VaultDataMapper(collector))
        }
    }

    /**
     * A null vault emits null Documents. Otherwise each list is mapped element by element, in
     * order, into the matching VaultItem type, with each id wrapped in VaultDocumentId. ifEmpty
     * and the explicit isEmpty checks turn only an empty string into null, so "p1" stays "p1", ""
     * becomes null and " " stays " ". Fields without such a check, like a web account's deviceId
     * or postalCode, pass through even when empty. Old passwords become OldPassword2 one for one.
     */
    private class VaultDataMapper (val downstream: FlowCollector<Documents?>) : FlowCollector<IdentityVault?> {
        override suspend fun emit(value: IdentityVault?) {
            val mapped = value?.let {
                Documents(
                    emails = it.emails.map { item -> VaultItem.Email2(
                        VaultDocumentId(item.id),
                        item.validated,
                        item.personId.ifEmpty { null },
                        item.memory,
                        item.deviceId.ifEmpty { null },
                        item.publicKey,
                        item.version,
                        item.expiry,
                        item.security
                    ) },
                    phones = it.phones.map { item -> VaultItem.Phone2(
                        VaultDocumentId(item.id),
                        item.validated,
                        if (item.accountId.isEmpty())  null else item.accountId,
                        item.isValid,
                        item.deviceId.ifEmpty { null },
                        item.oauthToken,
                        item.version,
                        item.expiry,
                        item.scope,
                        item.service
                    ) },
                    medicalInsurances = it.medicalInsurances.map { item -> VaultItem.MedicalInsurance(
                        VaultDocumentId(item.id),
                        item.policyHolder,
                        item.isPrimary.ifEmpty { null },
                        item.isEnabled,
                        if (item.provider.isEmpty()) null else item.provider,
                        item.region,
                        item.startDate,
                        item.expiration,
                        item.memberId,
                        if (item.planId.isEmpty()) null else item.planId,
                        item.networkId.ifEmpty { null },
                        item.accessCode.ifEmpty { null },
                        item.gath.ifEmpty { null }
                    ) },
                    nationalIds = it.nationalIds.map {
                            // National ids null out an empty accountId and deviceId and keep the
                            // token, timing and scope fields as given.
                            item -> VaultItem.NationalId2(
                        VaultDocumentId(item.id),
                        item.region,
                        item.accountId.ifEmpty { null },
                        item.primary,
                        item.deviceId.ifEmpty { null },
                        item.refreshToken,
                        item.issuedAt,
                        item.expiresAt,
                        item.scopes,
                        item.clientId
                    ) },
                    creditCards = it.creditCards.map {
                            // Card expiry is built as YearMonth.of from signature as the year and
                            // nonce as the month. A non-numeric string throws
                            // NumberFormatException, and a month outside 1 to 12 throws
                            // DateTimeException. Either exception escapes emit and fails the whole
                            // vault flow.
                            item -> VaultItem.CreditCard2(
                        VaultDocumentId(item.id),
                        item.cardHolder,
                        item.deviceId.ifEmpty { null },
                        item.refreshToken,
                        item.personId.ifEmpty { null },
                        item.remember,
                        item.issuedAt,
                        item.expiresAt,
                        item.scopes,
                        item.clientId,
                        item.expiry.ifEmpty { null },
                        item.userId.ifEmpty { null },
                        when (item.type ) {
                                // Maps each brand one for one onto the SDK enum of the same name.
                                // Because this when has no else, a new auth2.CardBrand value needs
                                // a branch here.
                                CardBrand.VISA -> app.account4.CardBrand.VISA
                                CardBrand.MASTERCARD -> app.account4.CardBrand.MASTERCARD
                                CardBrand.AMERICAN_EXPRESS -> app.account4.CardBrand.AMERICAN_EXPRESS
                                CardBrand.DINERS_CLUB ->  app.account4.CardBrand.DINERS_CLUB
                                CardBrand.DISCOVER ->  app.account4.CardBrand.DISCOVER
                                CardBrand.JCB ->  app.account4.CardBrand.JCB
                                CardBrand.UNION_PAY ->  app.account4.CardBrand.UNION_PAY
                                CardBrand.MAESTRO ->  app.account4.CardBrand.MAESTRO
                                CardBrand.MIR -> app.account4.CardBrand.MIR
                                CardBrand.ELO -> app.account4.CardBrand.ELO
                                CardBrand.HIPER ->  app.account4.CardBrand.HIPER
                                CardBrand.HIPER_CARD ->  app.account4.CardBrand.HIPER_CARD
                                CardBrand.GENERIC -> app.account4.CardBrand.GENERIC
                            },
                        YearMonth.of(item.signature.toInt(), item.nonce.toInt())
                    ) },
                    driverLicenses = it.driverLicenses.map {
                            // lastUsed becomes a calendar date in UTC, not in local time, and
                            // passports' notBefore and notAfter are converted the same way. For
                            // example, 01:00 at offset +02:00 is 23:00 UTC and so yields the
                            // previous day. A null lastUsed stays null through the safe calls.
                            item -> VaultItem.DriverLicense2(
                        VaultDocumentId(item.id),
                        item.region,
                        item.accountId.ifEmpty { null },
                        item.primary,
                        item.deviceId.ifEmpty { null },
                        item.refreshToken,
                        item.issuedAt,
                        item.expiresAt,
                        item.scopes,
                        item.clientId.ifEmpty { null },
                        item.provider.ifEmpty { null },
                        item.lastUsed?.toInstant()?.atZone(ZoneOffset.UTC)?.toLocalDate()
                    ) },
                    bankAccounts = it.bankAccounts.map { item -> VaultItem.BankAccount2(
                        VaultDocumentId(item.id),
                        item.region,
                        item.accountId.ifEmpty { null },
                        item.primary,
                        item.deviceId.ifEmpty { null },
                        item.refreshToken,
                        item.issuedAt,
                        item.expiresAt,
                        item.scopes,
                        item.clientId.ifEmpty { null }
                    ) },
                    passports = it.passports.map { item -> VaultItem.Passport2(
                        VaultDocumentId(item.id),
                        item.region,
                        item.accountId.ifEmpty { null },
                        item.primary,
                        item.deviceId.ifEmpty { null },
                        item.refreshToken,
                        item.issuedAt,
                        item.expiresAt,
                        item.scopes,
                        item.notBefore?.let { after -> after.toInstant().atZone(
                            ZoneOffset.UTC).toLocalDate() },
                        item.notAfter?.let { before -> before.toInstant().atZone(
                            ZoneOffset.UTC).toLocalDate() },
                        item.version
                    ) },
                    usernames = it.usernames.map { item -> VaultItem.Username2(
                        VaultDocumentId(item.id),
                        item.validated,
                        item.personId.ifEmpty { null },
                        item.memory,
                        item.deviceId.ifEmpty { null },
                        item.publicKey,
                        item.version,
                        item.expiry,
                        item.security
                    ) },
                    webAccounts = it.webAccounts.map { item -> VaultItem.WebAccount(
                        VaultDocumentId(item.id),
                        item.password,
                        item.personId.ifEmpty { null },
                        item.accountId.ifEmpty { null },
                        item.deviceId,
                        item.memory,
                        item.version,
                        item.expiry,
                        item.countryCode.ifEmpty { null },
                        item.postalCode,
                        item.region.ifEmpty { null },
                        item.tenant.ifEmpty { null },
                        item.oldPasswords.map { last ->
                            VaultItem.WebAccount.OldPassword2(
                                last.password,
                                last.expired
                            )
                        }
                    ) },
                    socialSecurityNumbers = it.socialSecurityNumbers.map {
                            // Social security numbers null out only an empty accountId and proof;
                            // format and the remaining fields are copied unchanged.
                            item -> VaultItem.SocialSecurityNumber2(
                        VaultDocumentId(item.id),
                        item.region,
                        item.accountId.ifEmpty { null },
                        item.isPrimary,
                        item.proof.ifEmpty { null },
                        item.format,
                        item.issuedAt,
                        item.expiresAt,
                        item.scopes
                    ) },
                    identities = it.identities.map { item -> VaultItem.Identity2(
                        VaultDocumentId(item.id),
                        item.email,
                        item.personId.ifEmpty { null },
                        item.memory,
                        item.deviceId.ifEmpty { null },
                        item.publicKey,
                        item.version,
                        item.expiry,
                        item.scope.ifEmpty { null },
                        item.security.ifEmpty { null },
                        item.region.ifEmpty { null },
                        item.address,
                        item.subscriber.ifEmpty { null },
                        item.profile.ifEmpty { null },
                        item.operator.ifEmpty { null },
                        item.telecom.ifEmpty { null },
                        item.constraints.ifEmpty { null },
                        item.signature.ifEmpty { null },
                        item.refreshToken.ifEmpty { null },
                        item.note.ifEmpty { null },
                    ) },
                )
            }
            // One Documents value, or null, is emitted for each vault value from source. The
            // mapping runs on the collecting coroutine, so a thrown conversion error stops the
            // flow.
            downstream.emit(mapped)
        }
    }
}
