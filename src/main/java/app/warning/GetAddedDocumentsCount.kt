/*
 * Fetches the document summary and publishes its count as a Finished state on the added documents
 * subject. On an error result it logs the error code and detail and publishes "0" instead, so both
 * shown results end in a Finished value.
 */
package app.warning

import app.vault.api.DocumentListResult

internal class GetAddedDocumentsCount(
    private val provider: MightLoseFeaturesProviderImpl
) {

    suspend fun run() {
        val documentSummaryResult = provider.identityAndFinanceManager.getDocumentSummary()
        when (documentSummaryResult) {
            is DocumentListResult.Success -> {
                provider.addedDocumentsStateSubject.onNext(
                    MightLoseUiState.Finished(title = documentSummaryResult.documentsCount.toString())
                )
            }
            is DocumentListResult.Error -> {
                ErrorLogger.logger.error("Error getAddedDocumentsCount, errorCode: ${documentSummaryResult.errorCode}, detail: ${documentSummaryResult.detail}")
                // Publishing "0" on failure still gives subscribers a final state rather than
                // leaving them with none.
                provider.addedDocumentsStateSubject.onNext(
                    MightLoseUiState.Finished(
                        "0"
                    )
                )
            }
        }
    }
}
