/*
 * Builds a "Password Account Changed" KPI event and sends it through AnalyticsHelper. The one
 * public method turns a change type, an optional account and optional import counts into key-value
 * strings inside KpiEventData. That data is converted to a map and tracked. A private helper
 * reports which account fields were filled in without including their values.
 */
package app.analytics.password

import analytics.events.KpiEventData
import app.analytics8.AnalyticsHelper
import evrato.adapter.webaccount.WebAccountData

class PasswordAccountAnalytics(private val analytics: AnalyticsHelper) {
    /**
     * Only success and changeType are required; every other argument defaults so single-account
     * edits and bulk imports can share one call.
     */
    fun trackPasswordAccountChanged(
        changeType: String,
        account: WebAccountData? = null,
        accountsImport: AccountsImportNumbers? = null,
        couldNotBeImported: Int? = null,
        importFormat: String? = null,
        exportFormat: String? = null,
        success: Boolean,
        errorMessage: String? = null,
        errorProcessStep: String? = null,
        responseMessage: String = "null"
    ) {
        analytics.trackEvent(
            "Password Account Changed",
            KpiEventData(
                changeType = changeType,
                responseCode = if (success) "200" else "404",
                fieldsPopulatedKeyValueList = if (account != null) getAddedOrEdited(account) else "",
                changesKeyValueList = if (changeType == "edited" || changeType == "master password created" || changeType == "deleted") {
                    "added=${if (changeType.equals("added", ignoreCase = false)) 1 else 0}" +
                            "deleted=${if (changeType.equals("deleted", ignoreCase = false)) 1 else 0}" +
                            "edited=${if (changeType.equals("edited", ignoreCase = false)) 1 else 0}"
                } else {
                    // For other change types with import counts, added is the sum of all imported
                    // items: 3 passwords, 1 identity and 2 cards give added=6, with deleted and
                    // edited fixed at 0.
                    if(accountsImport!=null)
                        "added=${accountsImport.identitySize + accountsImport.creditCardSize + accountsImport.passwordSize}" +
                                "deleted=${0}" +
                                "edited=${0}"
                    else
                        ""
                },
                fileImportKeyValueList = accountsImport?.let {
                    // The file import list is null when accountsImport is null; a missing failure
                    // count is reported as 0.
                    val couldNotBeImported = couldNotBeImported ?: 0
                    "imported_accounts=${it.passwordSize}" +
                            "&imported_identities=${it.identitySize}" +
                            "&imported_credit_cards=${it.creditCardSize}" +
                            "&could_not_be_imported=$couldNotBeImported"
                },
                importFormat = importFormat,
                exportFormat = exportFormat,
                responseMessage = responseMessage,
                errorMessage = errorMessage,
                errorProcessStep = errorProcessStep
            ).toMap()
        )
    }

    /**
     * Each field becomes true or false for whether it is non-empty, and a null label or notes
     * counts as empty.
     */
    private fun getAddedOrEdited(account: WebAccountData): String {
        return "nickname=${account.label.orEmpty().isNotEmpty()}" +
                "&website=${account.url.isNotEmpty()}" +
                "&username=${account.userName.isNotEmpty()}" +
                "&password=${account.password.isNotEmpty()}" +
                "&notes=${account.notes.orEmpty().isNotEmpty()}"
    }
}
