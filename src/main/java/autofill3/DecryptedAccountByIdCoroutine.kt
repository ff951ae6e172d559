/*
 * Fetches one web account by id and, on success, turns its profile into an AccountListItem that is
 * stored in selectedAccount and handed to deliverResult. On failure it only logs and reports to
 * analytics, so the callback never fires. requestId is used only to work out the autofill location
 * for that analytics event.
 */
package autofill3

import evrato.adapter.webaccount.AccountListItem
import evrato.adapter.webaccount.FetchWebAccountResult
import analytics.events.AutofillEvents

internal suspend fun AutoFillViewModel.getDecryptedAccountById(
    accountId: String,
    deliverResult: (AccountListItem) -> Unit,
    requestId: String
) {
    when (val result = webAccountManager.getProviderById(accountId)) {
        is FetchWebAccountResult.Success -> {
            AutoFillViewModel.LOGGER.info("Successfully fetched web account detail")
            val profile = result.result?.webAccountAndPasswordProfile
            // When the fetch succeeds but carries no profile, selectedAccount keeps whatever value
            // it held before, and that value is still delivered below.
            if (profile != null) {
                val webAccount = webAccountManager.toPasswordEntry(profile)
                selectedAccount = AccountListItem(
                    accountId = webAccount.documentId,
                    breachId = 0,
                    accountIcon = webAccount.label,
                    accountIconUrl = null,
                    accountStatusIcon = webAccount.userName,
                    accountWebsiteName = webAccount.password,
                    isFavorite = webAccount.favorite
                )
            }
            deliverResult(selectedAccount)
        }
        is FetchWebAccountResult.Error -> {
            // The caller is never notified on this path, so any UI waiting on deliverResult must
            // not rely on being called.
            AutoFillViewModel.LOGGER.info("Failed to fetched web account detail with error code : ${result.errorCode}")
            // Reports that username and password could not be filled in
            AutofillEvents.logAutofillPerformed(
                analyticsTracker,
                listOf(
                    AutofillEvents.AutofillDataType.USERNAME.dataType,
                    AutofillEvents.AutofillDataType.PASSWORD.dataType
                ),
                AutoFillViewModel.getAutofillLocation(requestId),
                statusCode = 404,
                failureReason = "Users_Not_Perform_Auto_Fill"
            )
        }
    }
}
