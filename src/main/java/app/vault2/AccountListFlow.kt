/*
 * Builds a flow that first emits a loading state, then, while holding the owner's mutex, checks
 * that the vault is unlocked, fetches accounts through the SDK dispatcher, maps them to DTOs and
 * merges them into the cached IdentityVault. The whole attempt is captured with runCatching and
 * passed to owner.executeWithDefaults, which turns it into the emitted ResourceState using
 * account-specific defaults and the private ErrorMapper. As a function type from CallEvent, the
 * class can be invoked directly, and invoke only delegates to collectAccounts.
 */
package app.vault2

import app.mapping.DocumentMappers
import app.result.ResourceState
import app.status3.AccountError
import app.telemetry3.VaultCallTelemetry.CallEvent
import auth2.IdentityVault
import com.telteno.ucf.vault.session.core.errors.lock.VaultLockedException
import error.handling.ErrorHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.withLock

internal class AccountListFlow(
    private val owner: VaultManager
) : (CallEvent) -> Flow<ResourceState<IdentityVault, AccountError>> {

    override fun invoke(params: CallEvent): Flow<ResourceState<IdentityVault, AccountError>> =
        collectAccounts(params)

    fun collectAccounts(
        params: CallEvent
    ): Flow<ResourceState<IdentityVault, AccountError>> =
        flow {
            // Loading is emitted before the mutex is requested, so collectors see it even while
            // other code holding owner.mutex keeps this call waiting.
            emit(ResourceState.LoadingState<IdentityVault, AccountError>())

            // The unlocked check, the SDK fetch and the cache read all run under one lock, so no
            // other code locking owner.mutex can interleave between them.
            val state = owner.mutex.withLock {
                val result = runCatching {
                    if (!owner.isVaultUnlocked()) {
                        // Throwing inside runCatching makes a locked vault a failed Result rather
                        // than an exception escaping the flow.
                        throw VaultLockedException()
                    }
                    val accountsResult = owner.runOnSdkDispatcher { sdk ->
                        val accounts = sdk.accountService.getAll(true)
                        accounts.map { DocumentMappers.accountToDto(it) }
                    }
                    // A null cache value yields null here; a non-null value of another type would
                    // throw ClassCastException, which runCatching also captures.
                    val existingVault = owner.documentCache.state
                        .value as IdentityVault?
                    // Takes the fresh accounts and copies every other cached entry with withValid(false)
                    val vault = if (existingVault != null) {
                        IdentityVault.create(
                            emails = existingVault.emails
                                .map { it.withValid(false) },
                            phones = existingVault.phones
                                .map { it.withValid(false) },
                            medicalInsurances = existingVault.medicalInsurances
                                .map { it.withValid(false) },
                            nationalIds = existingVault.nationalIds
                                .map { it.withValid(false) },
                            creditCards = existingVault.creditCards
                                .map { it.withValid(false) },
                            driverLicenses = existingVault.driverLicenses
                                .map { it.withValid(false) },
                            bankAccounts = existingVault.bankAccounts
                                .map { it.withValid(false) },
                            passports = existingVault.passports
                                .map { it.withValid(false) },
                            usernames = existingVault.usernames
                                .map { it.withValid(false) },
                            accounts = accountsResult,
                            identities = existingVault.identities
                                .map { it.withValid(false) },
                            socialSecurityNumbers = existingVault.socialSecurityNumbers
                                .map { it.withValid(false) },
                        )
                    } else {
                        IdentityVault()
                    }
                    // The upcast makes the Result's type ResourceState rather than SuccessState,
                    // matching the type the flow emits.
                    ResourceState.SuccessState<IdentityVault, AccountError>(
                        vault
                    ) as ResourceState<IdentityVault, AccountError>
                }
                // This returns the state to emit; the call happens inside withLock, so the lock is
                // released only after it finishes.
                owner.executeWithDefaults(
                    result = result,
                    notFoundError = AccountError
                        .LockedAccountError.AccountNotFound,
                    lockedError = AccountError
                        .LockedAccountError.LockedAccountState,
                    errorHandler = ErrorMapper,
                )
            }
            // Emitting after withLock returns means a slow collector never holds the mutex.
            emit(state)
        }

    /**
     * Chooses the error by the operation string alone; for example "user_not_found" gives
     * AccountNotFound whatever the throwable is, while null or an unmatched string gives
     * AccountUnknownError wrapping the throwable.
     */
    private object ErrorMapper : ErrorHandler {
        override suspend fun handleError(
            operation: String?,
            error: Throwable
        ): AccountError = when (operation) {
            "network_offline" ->
                AccountError.NetworkOfflineError.NetworkOfflineState

            "user_not_found" ->
                AccountError.LockedAccountError.AccountNotFound

            "not_logged_in" ->
                AccountError.LockedAccountError.LockedAccountState

            else ->
                AccountError.AccountUnknownError(error)
        }
    }
}
