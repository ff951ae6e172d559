/*
 * Loads the SDK's list of supported import sources as a flow, mapping each entry to
 * ImportSourceInfo. When the SDK is not initialised, the collector gets a single ShareInactive
 * error state with no loading state. Otherwise it gets loading and then the result of
 * executeWithDefaults.
 */
package app.vault2

import app.mapping.DocumentMappers
import app.result.ResourceState
import app.status3.ShareOutcome
import app.telemetry3.VaultCallTelemetry.CallEvent
import auth2.ImportSourceInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * Flow for fetching list of supported import sources.
 * Single responsibility: load import sources from SDK.
 */
class ImportSourcesFlow(
    private val repository: VaultManager
) {

    fun sourcesFlow(callEvent: CallEvent): Flow<ResourceState<List<ImportSourceInfo>, ShareOutcome>> {
        // The initialisation check runs when sourcesFlow is called, not at collection, so an SDK
        // initialised later does not change a flow already returned.
        if (!repository.passwordManagerSdk.isInitialized()) {
            return flowOf(ResourceState.ErrorState(ShareOutcome.ShareSessionState.ShareInactive))
        }

        return flow<ResourceState<List<ImportSourceInfo>, ShareOutcome>> {
            emit(ResourceState.LoadingState())

            // An empty source list is still a success state, and any exception raised while
            // reading or mapping becomes a failure Result.
            val result = try {
                repository.passwordManagerSdk
                    .importExportService
                    .importSources
                    .map { DocumentMappers.toImportSourceInfo(it) }
                    .let { Result.success(ResourceState.SuccessState(it)) }
            } catch (throwable: Throwable) {
                Result.failure<ResourceState<List<ImportSourceInfo>, ShareOutcome>>(throwable)
            }

            // Unlike the import flow, this runs without the mutex or an unlock check.
            emit(repository.executeWithDefaults(
                result = result,
                onError = ImportSourcesErrorMapper
            ))
        }
    }
}
