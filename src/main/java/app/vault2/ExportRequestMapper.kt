package app.vault2

import app.result.ResourceState
import app.status3.FormatOutcome
import app.telemetry3.VaultCallTelemetry
import auth2.LoginState
import com.telteno.ucf.core.vault.session.state.errors.VaultLockedException
import com.elrilio.sdk.interfaces.services.ExportSources
import error.handling.ErrorHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject

class ExportRequestMapper : VaultActionBase<String, FormatOutcome>() {
    override fun execute(
        exportType: VaultCallTelemetry.CallEvent,
        options: LoginState
    ): Flow<ResourceState<String, FormatOutcome>> {
        // Records in the call event's params whether options is a PasswordState; this runs when
        // execute is called, before and regardless of any collection of the returned flow.
        exportType.params.put("export_encrypted", options is LoginState.PasswordState)
        return flow {
            // Loading is emitted before waiting on the mutex, so collectors see it even while
            // another caller holds the lock.
            emit(ResourceState.LoadingState())
            // The lock is released before the resulting state is emitted.
            val state = session.mutex.withLock {
                // Any throwable from the unlock check or the SDK call, including the
                // VaultLockedException below, becomes a failed Result instead of escaping the lock
                // block.
                val outcome = runCatching {
                    if (session.isVaultUnlocked()) {
                        val result = session.runOnSdkDispatcher { sdk ->
                            sdk.importExportService.exportData(
                                when (options) {
                                    is LoginState.PasswordState -> ExportSources.JSON
                                    // This when is an argument expression and must stay
                                    // exhaustive: PasswordState picks JSON and Empty picks CSV.
                                    LoginState.Empty -> ExportSources.CSV
                                },
                                null,
                            )
                        }
                        ResourceState.SuccessState(result)
                    } else {
                        throw VaultLockedException()
                    }
                }

                session.executeWithDefaults(
                    outcome,
                    null,
                    FormatOutcome.DocumentLookupState.DocumentLookupMissing,
                    FormatOutcome.DocumentLookupState.DocumentLocked,
                    ErrorResultMapper,
                )
            }
            // Each collection emits exactly two values: the loading state, then this one.
            emit(state)
        }
    }

    /**
     * Matches the error code text exactly; for example "no_documents" gives NoDocuments, while
     * null or any unlisted code gives FormatUnknownError carrying the cause.
     */
    private object ErrorResultMapper : ErrorHandler {
        override suspend operator fun invoke(code: String?, cause: Throwable?): FormatOutcome =
            when (code) {
                "not_logged_in" -> FormatOutcome.DocumentLookupState.DocumentLocked
                "invalid_params" -> FormatOutcome.FormatUnsupported
                "user_not_found" -> FormatOutcome.DocumentLookupState.DocumentLookupMissing
                "no_documents" -> FormatOutcome.NoDocuments
                else -> FormatOutcome.FormatUnknownError(cause)
            }
    }
}
