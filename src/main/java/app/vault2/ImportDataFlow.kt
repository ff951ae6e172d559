/*
 * Imports a password manager export through the SDK as a cold flow that emits a loading state and
 * then exactly one final state. The import runs while holding the repository mutex: it checks that
 * the vault is unlocked and online, runs the SDK import on the SDK dispatcher, logs per-document
 * errors, then locks the vault again. Any exception becomes a failure Result, and
 * executeWithRecovery together with ImportErrorMapper turns the outcome into the emitted state.
 */
package app.vault2

import app.mapping.DocumentMappers
import app.result.ResourceState
import app.status3.ImportError2
import app.telemetry3.VaultCallTelemetry.CallEvent
import auth2.ImportResult2
import auth2.ImportSourceInfo
import com.telteno.ucf.kit.jobs.core.errors.common.VaultException
import com.telteno.upstream.ErrorData
import com.google.firebase.b_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.withLock

/**
 * Flow for importing data from external password managers.
 * Single responsibility: import data via SDK.
 */
class ImportDataFlow(
    private val repository: VaultManager,
    private val importProduct: ImportSourceInfo.ImportProduct,
    private val importType: ImportSourceInfo.ImportType,
    private val payload: String,
    private val importSecret: String,
) {
    fun importFlow(callEvent: CallEvent): Flow<ResourceState<ImportResult2, ImportError2>> {
        // These two telemetry parameters are written when importFlow is called, before any
        // collector starts, so the event carries them even if the flow is never collected.
        callEvent.params.put("import_product", DocumentMappers.toImportSourceCode(importProduct).type)
        callEvent.params.put("import_type", DocumentMappers.toImportSourceFormats(importType).type)

        return flow<ResourceState<ImportResult2, ImportError2>> {
            emit(ResourceState.LoadingState())

            // The lock is released before the final state is emitted.
            val state = repository.mutex.withLock {
                // Every throwable from the checks, the SDK call or the relock is caught here, so
                // executeWithRecovery alone decides what a failure looks like to the collector.
                val result = try {
                    // The unlock check runs inside the lock, so another holder of the same mutex
                    // cannot lock the vault between this check and the import.
                    if (!repository.isVaultUnlocked()) {
                        throw VaultException.LockedException()
                    }

                    repository.checkOnline()

                    // The SDK receives the mapped source and wire format together with the raw
                    // payload and secret, and the errors it reports are logged before the vault is
                    // relocked.
                    val response = b_2.z(repository.runOnSdkDispatcher {
                        importExportService
                            .importData(
                                source = DocumentMappers.toImportSourceCode(importProduct),
                                encryptedData = payload,
                                wireformat = DocumentMappers.toImportSourceFormats(importType),
                                importSecret = importSecret
                            )
                    }).apply {
                        // Report every import error except documents that already exist.
                        errors.filter { error -> error.value != "document_exists" }.forEach { error ->
                            callEvent.client.logEvent(callEvent.eventName, callEvent.buildPayload(), ErrorData(
                                errorName = "document_import_failed",
                                errorCode = error.value,
                                errorCategory = ErrorData.ErrorCategory.NORMAL,
                                errorInfo = error.hint,
                                null
                            ), true)
                        }
                    }

                    // The relock runs only when the import returns normally; if an earlier step
                    // throws, the vault keeps its current lock state.
                    repository.lockVault(clearMasterKey = false)

                    Result.success(ResourceState.SuccessState(response))
                } catch (throwable: Throwable) {
                    Result.failure<ResourceState<ImportResult2, ImportError2>>(throwable)
                }

                // The result is passed along with three preset errors and ImportErrorMapper, and
                // the value returned becomes the final emitted state.
                repository.executeWithRecovery(
                    result = result,
                    networkError = ImportError2.NetworkImportError.NetworkOfflineImportStatus,
                    doesNotExistError = ImportError2.LockedImportError.DoesNotExistImportStatus,
                    doesExistError = ImportError2.LockedImportError.LockedImportStatus,
                    onError = ImportErrorMapper
                )
            }

            emit(state)
        }
    }
}
