/*
 * Reads the document summary and the web account profiles, then publishes their monitoring ids
 * together in monitoringGuids, with web account ids first. On an error result only a log line is
 * written, and monitoringGuids and webAccountProfiles keep their old values.
 */
package app.idpassword.threats

import app.vault.api.DocumentListResult

internal suspend fun IdPasswordThreatsScreenViewModel.fetchAllSavedAssets() {
    when (val response = identityAndFinanceManager.getDocumentSummary()) {
        is DocumentListResult.Success -> {
            val monitoringIdList = response.allDocuments.getAllMonitoringIdList() ?: listOf()
            webAccountProfiles =
                webAccountManager.getWebAccountProfiles() ?: emptyList()
            val webAccountMonitoringIdList =
                webAccountProfiles.map { it.mMonitoringGuid ?: "" }
            monitoringGuids.value =
                webAccountMonitoringIdList + monitoringIdList
        }

        is DocumentListResult.Error -> logger.error(
            "Failed to fetch Id&Finance Items " + response.errorCode
        )
    }
}
