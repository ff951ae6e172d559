/*
 * Fetches breach details for a guid through the breach manager and opens the first breached
 * account's item through the presenter. A failed fetch logs an error and runs the list fallback on
 * the background dispatcher.
 */
package app.dashboard3

import breach.adapter.BreachDetailsResult
import app.alerts3.BreachNotifyItem
import kotlinx.coroutines.withContext

class ThreatDetailsLookup(
    private val presenter: DashboardPresenterImpl,
    private val threatGuid: String
) {
    suspend fun execute() {
        when (val result = presenter.breachManager.fetchBreachesForEmail(threatGuid)) {
            is BreachDetailsResult.SuccessResult -> {
                val accounts = result.result.breachedUserData.allAccounts
                // An empty account list does nothing: no item opens and no fallback runs.
                if (accounts.size >= 1) {
                    val account = accounts[0]
                    // The item's title is the account's value and its value is the account's guid,
                    // and a null externalId becomes an empty string.
                    presenter.handleBreachItemClick(
                        BreachNotifyItem(
                            title = account.value,
                            value = account.guid,
                            externalId = account.externalId ?: "",
                            userInfoType = account.userInfoType
                        )
                    )
                }
            }
            is BreachDetailsResult.ErrorResult -> {
                presenter.logger.error("threatGuid details not found, fallback to list")
                withContext(presenter.backgroundDispatcher) {
                    ThreatDetailsListFallback(presenter).execute()
                }
            }
        }
    }
}
