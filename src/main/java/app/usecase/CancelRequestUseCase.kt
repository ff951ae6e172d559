/*
 * Runs a cancel only when the controller reports ready: in that case the flow from
 * repository.cancel() is returned as is, and otherwise a one-item flow carrying an error state
 * built from the not-active import status. The nested class carries four nullable request fields,
 * and the dispatcher is only forwarded to the base class.
 */
package app.usecase

import app.cache3.PrefsCache
import app.result.Outcome
import app.result.ResourceState
import app.sdk.SdkController
import app.status3.ImportError2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class CancelRequestUseCase(
        private val repository: SdkController,
    /**
     * Dispatcher to run workload.
     */
        dispatcher: CoroutineDispatcher = Dispatchers.Default
) : PrefsCache<CancelRequestUseCase.ImportDocumentRequestData, Unit>(dispatcher) {

    data class ImportDocumentRequestData(
            val contentType: String?,
            val fileFormat: String?,
            val fileContent: String?,
            val password: String?
    )

    override fun createFlow(parameters: ImportDocumentRequestData): Flow<Outcome<Unit>> {
        /**
         * Readiness is read once, when createFlow is called, not when the returned flow is later
         * collected.
         */
        return if (repository.isReady()) {
            repository.cancel()
        } else {
            //session inactive
            val inactiveState = ImportError2.InactiveImportError.NotActiveImportStatus
            // flowOf emits this single error state and then completes.
            flowOf(ResourceState.ErrorState(inactiveState))
        }
    }

}
