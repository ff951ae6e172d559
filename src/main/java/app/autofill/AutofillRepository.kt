/*
 * Exposes the vault's autofill operations as telemetry-timed flows, each wrapping a flow that
 * reads the SDK and emits one ResourceState. Most operations check in a fixed order: first whether
 * the vault is stored on the device, then whether it is unlocked, and only then read data.
 * Failures are either caught inline into error states or turned into states by withErrorHandler
 * using ErrorMapper, SimpleErrorMapper or the biometric handler. The helper flow classes share the
 * same SDK instance.
 */
package app.autofill

import android.content.Context
import app.errors.ErrorHandlers
import app.flow.withErrorHandler
import app.mapping.DocumentMappers
import app.result.ResourceState
import app.sdk.SdkSession
import app.status3.BiometricError
import app.status3.Completion
import app.status3.LookupState
import app.status3.ManagerFailure
import app.status3.ServerError
import app.status3.SyncError2
import app.telemetry3.VaultCallTelemetry
import app.vault.BiometricVault
import app.vault.VaultKeyManager
import auth2.Prompt
import auth2.SessionState
import com.elrilio.shared.autofill.PasswordManagerAutoFillSDK
import com.elrilio.shared.exceptions.PasswordManagerException
import java.time.Instant
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AutofillRepository(
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val sdk: PasswordManagerAutoFillSDK,
    private val eventTracker: VaultCallTelemetry,
    private val keyStore: VaultKeyManager,
    context: Context,
) : SdkSession {
    /**
     * The default scope for every track call, bound to the injected dispatcher, which is Main
     * unless another is passed.
     */
    private val scope = CoroutineScope(dispatcher)
    /**
     * submit uses this mapper; cancel uses errorMapper below.
     */
    private val vaultErrorMapper = ErrorMapper
    private val errorMapper = SimpleErrorMapper

    // Runs the flow built by block as a timed telemetry call
    private fun <T> track(
        name: String,
        scope: CoroutineScope = this.scope,
        reportable: Boolean = true,
        block: (VaultCallTelemetry.CallEvent) -> Flow<T>,
    ) = eventTracker.startTimedCall(name, scope, reportable, block)

    override fun start() = track("autofill_fetched_all_credit_cards") {
        CreditCardsFlow(sdk).creditCardsFlow()
    }

    override fun stop() = track("autofill_fetched_all_web_accounts") {
        AccountsFlow(sdk).accountsFlow()
    }

    /**
     * Emits whether the vault is stored on the device; any Throwable, not just SDK exceptions,
     * becomes an UnknownSyncError state.
     */
    override fun pause() = track("autofill_checked_vault_existence") { event ->
        flow {
            val state = try {
                ResourceState.SuccessState(sdk.isVaultStoredOnDevice)
            } catch (e: Throwable) {
                ResourceState.ErrorState(SyncError2.UnknownSyncError(e))
            }
            emit(state)
        }
    }

    override fun cancel() = track("autofill_fetched_all_identities") { event ->
        val flow = flow {
            val state = when {
                // Absence is tested before the lock, so a missing vault reports Absent rather than
                // Locked.
                !sdk.isVaultStoredOnDevice -> ResourceState.ErrorState(Completion.Restricted.Absent)
                !sdk.isVaultUnlocked -> ResourceState.ErrorState(Completion.Restricted.Locked)
                else -> {
                    val identities = sdk.allIdentities.map { DocumentMappers.identityToDto(it, true) }
                    ResourceState.SuccessState(identities)
                }
            }
            emit(state)
        }
        // Exceptions thrown inside the flow, such as from allIdentities, are mapped by
        // SimpleErrorMapper, for example a "not_logged_in" tag to Locked.
        flow.withErrorHandler(errorMapper)
    }

    override fun resume() = track("autofill_checked_is_vault_unlocked") { event ->
        flow {
            val state = try {
                // A missing vault yields a not-found error instead of a false success value.
                if (!sdk.isVaultStoredOnDevice) {
                    ResourceState.ErrorState(ServerError.ServerNotFoundError.ServerNotFoundState)
                } else {
                    ResourceState.SuccessState(sdk.isVaultUnlocked)
                }
            } catch (e: Throwable) {
                ResourceState.ErrorState(ServerError.ServerUnknownError(e))
            }
            emit(state)
        }
    }

    /**
     * arg is handed to UnlockVaultFlow as the unlock input, along with keyStore.
     */
    override fun setTenant(arg: String) = track("autofill_unlocked_using_master_key") {
        UnlockVaultFlow(sdk, keyStore).unlockFlow(arg)
    }

    override fun clear() = track("autofill_fetched_vault_state") {
        VaultStatusFlow(sdk).statusFlow()
    }

    override fun submit(arg: SessionState.Grouped) = track("autofill_fetched_web_account") { event ->
        flow {
            val state = when {
                !sdk.isVaultStoredOnDevice -> ResourceState.ErrorState(LookupState.LockableLookupState.LookupDoesNotExistState)
                !sdk.isVaultUnlocked -> ResourceState.ErrorState(LookupState.LockableLookupState.LookupLockedState)
                else -> {
                    // A null result means the id is unknown and becomes NotFoundState; thrown SDK
                    // errors go through ErrorMapper.
                    val account = sdk.getAccountById(arg.token, true)
                    if (account == null) {
                        ResourceState.ErrorState(LookupState.NotFoundState)
                    } else {
                        // incomplete is true when the password could not be decrypted, while
                        // password still carries its raw value.
                        val mapped = SessionState.Grouped(
                            token = arg.token,
                            incomplete = !account.password.isDecrypted,
                            site = account.title,
                            pinned = account.favorite,
                            note = account.notes,
                            ports = account.customInfo,
                            wifiSsid = account.totpKey,
                            credsLabel = account.oldPasswords.value
                                .map { SessionState.Grouped.PasswordChange(it.password, Instant.ofEpochSecond(it.changedAt)) },
                            username = account.username,
                            url = account.url,
                            password = account.password.value,
                        )
                        ResourceState.SuccessState(mapped)
                    }
                }
            }
            emit(state)
        }.withErrorHandler(vaultErrorMapper)
    }

    /**
     * Marked not reportable, unlike every other call here.
     */
    override fun process(prompt: Prompt) = track("autofill_unlocked_using_biometrics", reportable = false) {
        flow {
            val state = when {
                !sdk.isVaultStoredOnDevice -> ResourceState.ErrorState(BiometricError.LockedBiometricError.DoesNotExistBiometricStatus)
                else -> {
                    // The biometric secret is fetched before unlocking, so a failed prompt never
                    // reaches sdk.unlock.
                    val secret = BiometricVault(prompt).retrieveSecret()
                    try {
                        sdk.unlock(secret)
                    } catch (e: PasswordManagerException) {
                        // An "unauthorized" code deletes the stored key before the exception is
                        // rethrown, so the biometric handler still maps the failure.
                        if (e.code == "unauthorized") {
                            keyStore.deleteKey()
                        }
                        throw e
                    }
                    ResourceState.SuccessState(Unit)
                }
            }
            emit(state)
        }.withErrorHandler(ErrorHandlers.biometric)
    }

    override fun query(action: BaseAction): AutofillSnapshot {
        // Created as reportable; it is sent only from the catch below.
        val event = app.telemetry3.CallEvent("autofill_parsed_fill_request", true)
        return try {
            val collector = AutofillPatterns(baseHandler = action)
            val tempPatterns = StringLists(
                listOf("mobile"),
                listOf("firstname"),
                listOf("lastname")
            )
            // never returns normally
            collector.getInclusionList()
        } catch (e: Exception) {
            // Any exception is reported with the mapped failure, and an empty snapshot is
            // returned.
            event.sendWithError(ManagerFailure.fromThrowable(e))
            AutofillSnapshot()
        }
    }

    private companion object
}
