/*
 * Fetches one stored item from the vault SDK by its token and maps it to a DTO, reporting progress
 * as a flow of ResourceState values. Each call first tags the telemetry event with the item type.
 * It then returns either a one-shot error for an empty token or a cold flow that emits loading and
 * then a single result. The fetch runs under the repository's session mutex, and a locked vault is
 * thrown as VaultLockedException. Failures go through executeWithDefaults, with
 * DocumentErrorMapper turning SDK error codes into FetchError values.
 */
package app.vault2

import com.telteno.ucf.vault.VaultLockedException
import error.handling.ErrorHandler
import auth2.IdentityType
import item.SessionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.sync.withLock
import app.mapping.DocumentMappers
import app.result.ResourceState
import app.status3.FetchError
import app.telemetry3.VaultCallTelemetry

internal class DocumentFetchFlow(
    private val repository: VaultManager,
    private val item: SessionState
) {

    fun documentFlow(event: VaultCallTelemetry.CallEvent):
            Flow<ResourceState<SessionState, FetchError>> {
        // The property is written when documentFlow is called, before any collection, so it is set
        // even when the token is empty.
        event.properties.put("item_type", DocumentMappers.itemTypeName(IdentityType.from(item)))
        // An empty token returns a single ErrorState with no LoadingState, without taking the
        // mutex or calling the SDK.
        if (item.token.isEmpty()) {
            return flowOf(ResourceState.ErrorState(FetchError.NotFoundFetchStatus))
        }
        // The flow is cold: nothing below runs until it is collected, and each collection repeats
        // the lock, check and fetch.
        return flow {
            emit(ResourceState.LoadingState())
            // The unlock check and the SDK read both run while holding sessionMutex, so other code
            // taking the same lock cannot run between them.
            val result = repository.sessionMutex.withLock {
                runCatching {
                    if (!repository.isVaultUnlocked()) throw VaultLockedException()
                    // Each SessionState subtype is read from its own SDK service. Grouped is the
                    // only branch that passes true to get and no flag to its mapper.
                    ResourceState.SuccessState(repository.runOnSdkDispatcher { sdk ->
                        when (item) {
                            is SessionState.Full ->DocumentMappers.identityToDto(sdk.identityService.get(item.token), false)
                            is SessionState.Minimal ->DocumentMappers.socialSecurityNumberToDto(sdk.socialSecurityNumberService.get(item.token), false)
                            is SessionState.Grouped -> DocumentMappers.accountToDto(sdk.accountService.get(item.token, true))
                            is SessionState.Simple ->DocumentMappers.usernameToDto(sdk.usernameService.get(item.token), false)
                            is SessionState.Window2 ->DocumentMappers.passportToDto(sdk.passportService.get(item.token), false)
                            is SessionState.Active->DocumentMappers.bankAccountToDto(sdk.bankAccountService.get(item.token), false)
                            is SessionState.Legacy ->DocumentMappers.driverLicenseToDto(sdk.driverLicenseService.get(item.token), false)
                            is SessionState.Extended ->DocumentMappers.creditCardToDto(sdk.creditCardService.get(item.token), false)
                            is SessionState.Scoped ->DocumentMappers.nationalIdToDto(sdk.nationalIdService.get(item.token), false)
                            is SessionState.Flagged -> DocumentMappers.healthInsuranceToDto(sdk.healthInsuranceService.get(item.token), false)
                            is SessionState.Pending ->DocumentMappers.phoneToDto(sdk.phoneService.get(item.token), false)
                            is SessionState.Basic ->DocumentMappers.emailToDto(sdk.emailService.get(item.token), false)
                        }
                    })
                }.executeWithDefaults(
                    errorHandler = DocumentErrorMapper, lockedState = FetchError.AuthError.NotLoggedIn,
                    notFound = FetchError.AuthError.UserIdNotFound
                )
            }
            // The result is emitted after withLock returns, so the collector's handling never runs
            // while the mutex is held.
            emit(result)
        }
    }

    /**
     * Both "storage_operation_failed" and "document_not_found" become NotFoundFetchStatus. Any
     * other code, including null, becomes UnknownFetchError carrying the original cause.
     */
    private object DocumentErrorMapper : ErrorHandler<FetchError> {
        override suspend fun handleError(
            error: String?,
            cause: Throwable
        ): FetchError =
            when (error) {
                "not_logged_in" -> FetchError.AuthError.NotLoggedIn
                "user_not_found" -> FetchError.AuthError.UserIdNotFound
                "network_offline" -> FetchError.NetworkState.NetworkOffline
                "storage_operation_failed", "document_not_found"
                    -> FetchError.NotFoundFetchStatus

                else -> FetchError.UnknownFetchError(cause)
            }
    }
}
