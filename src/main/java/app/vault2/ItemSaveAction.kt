/*
 * Builds a flow that deletes one vault document for the session request, emitting a loading state
 * and then one result. It tags the telemetry event with the item type and answers an empty token
 * with NotFound at once. Otherwise, under the owner's mutex, it takes the cached entry out, runs
 * the checks and the service delete on the SDK dispatcher, and puts the snapshot back if any step
 * threw. ErrorMapper turns error codes into Lookup values for executeWithRecovery.
 */
package app.vault2

import app.mapping.DocumentMappers
import app.result.ResourceState
import app.status3.Lookup
import app.telemetry3.VaultCallTelemetry
import auth2.IdentityType
import auth2.SessionState
import com.telteno.ucf.vault.session.state.errors.exceptions.VaultLockedException
import error.handling.ErrorHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.sync.withLock

/** Deletes a vault document and restores the cached copy when the deletion fails. */
class ItemSaveAction(
    private val owner: VaultManager,
    private val request: SessionState,
) : (VaultCallTelemetry.CallEvent) -> Flow<ResourceState<Unit, Lookup>> {
    override fun invoke(event: VaultCallTelemetry.CallEvent): Flow<ResourceState<Unit, Lookup>> = saveItem(event)

    fun saveItem(event: VaultCallTelemetry.CallEvent): Flow<ResourceState<Unit, Lookup>> =
        with(event) {
            // The item type is recorded before the token check, so the empty-token case carries it
            // too.
            params.put("item_type", DocumentMappers.documentTypeKey(IdentityType.fromItem(request)))
            // With an empty token the flow emits only NotFound, with no loading state, no lock and
            // no cache change.
            if (request.token.isEmpty()) {
                return@with flowOf(ResourceState.ErrorState(Lookup.NotFound))
            }
            flow {
                emit(ResourceState.LoadingState())
                // The lock is released before the result is emitted.
                val result =
                    owner.mutex.withLock {
                        // The entry leaves the cache before the delete runs, and the snapshot is
                        // kept so a failure can put it back.
                        val snapshot = owner.documentCache.removeAndSnapshot(request)

                        val operationResult =
                            runCatching {
                                // A locked vault, an offline check or a failing delete throws
                                // here, and runCatching stores it in operationResult.
                                if (!owner.isVaultUnlocked()) throw VaultLockedException()
                                owner.checkOnline()
                                val service = owner.getServiceFor(request)
                                owner.runOnSdkDispatcher {
                                    service.delete(request.token)
                                }
                                owner.logDocumentStatistics()
                                ResourceState.SuccessState(Unit)
                            }

                        // The snapshot goes back only on failure; after a successful delete the
                        // removal stands.
                        operationResult.exceptionOrNull()?.let { owner.restoreSnapshot(snapshot) }

                        owner.executeWithRecovery(
                            operationResult,
                            Lookup.Unavailable.Disconnected,
                            Lookup.Locked.Missing,
                            Lookup.Locked.Held,
                            ErrorMapper,
                        )
                    }
                emit(result)
            }
        }

    /**
     * For example, "GONE" maps to NotFound, while a null or unlisted code maps to Unknown wrapping
     * the throwable.
     */
    object ErrorMapper : ErrorHandler {
        override suspend fun handleError(
            code: String?,
            error: Throwable?,
        ): Lookup =
            when {
                (code == "document_not_found" || code == "storage_operation_failed" || code == "GONE") ->
                    Lookup.NotFound
                (code == "conflict" || code == "NOT_ACCEPTABLE") -> Lookup.Conflict
                code == "network_offline" -> Lookup.Unavailable.Disconnected
                code == "user_not_found" || code == "vault_does_not_exist" -> Lookup.Locked.Missing
                code == "not_logged_in" -> Lookup.Locked.Held
                else -> Lookup.Unknown(error)
            }
    }
}
