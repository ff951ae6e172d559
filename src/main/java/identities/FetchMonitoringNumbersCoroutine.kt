/*
 * Loads the document summary from identityAndFinanceManager and, on Success, logs the monitoring
 * ID count and stores allDocuments in personalDocuments; on Error it only logs the error code.
 */
package identities

import app.vault.api.DocumentListResult

suspend fun fetchMonitoringNumbers(
    viewModel: IdentitiesViewModel
) {
    viewModel.identityAndFinanceManager.getDocumentSummary().let { dataResult ->
        if (dataResult is DocumentListResult.Success) {
            viewModel.logger.info(
                "Successfully fetched Id&Finance Items, size: ${dataResult.allDocuments.allMonitoringIdList?.size}"
            ).also {
                viewModel.personalDocuments.value = dataResult.allDocuments
            }
        } else if (dataResult is DocumentListResult.Error) {
            viewModel.logger.error("Failed to fetch Id&Finance Items ${dataResult.errorCode}")
        }
    }
}
