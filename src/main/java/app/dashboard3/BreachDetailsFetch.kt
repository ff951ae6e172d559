/*
 * Runs one breach lookup for the search value. A success with a single account is turned into a
 * presenter click, and every other outcome either ends in a log line or does nothing.
 */
package app.dashboard3

import app.alerts3.BreachNotifyItem
import breach.adapter.BreachDetailsResult
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserBreachInformation

/**
 * Fetches the breach details for a value and opens the breach item when exactly one account is affected.
 */
internal class BreachDetailsFetch(
    private val presenter: DashboardPresenterImpl,
    private val searchValue: String
) {
    suspend fun run() {
        // Any result that is neither a success nor an error falls to the empty else branch and is
        // ignored.
        when (val result = presenter.breachManager.fetchBreachesForEmail(searchValue)) {
            is BreachDetailsResult.SuccessResult -> {
                val userBreachInfoData = result.result.breachedUserData
                val commerceList: List<SdkDVSecurityUserBreachInformation> = userBreachInfoData.allAccounts
                // An empty account list also takes the else branch, so it is logged as if there
                // were multiple notifications.
                if (commerceList.size == 1) {
                    val item = commerceList[0]
                    // The first argument is passed as null, and a null external id becomes an
                    // empty string.
                    presenter.handleBreachItemClick(
                        BreachNotifyItem(
                            null,
                            item.value,
                            item.guid,
                            item.externalId ?: "",
                            item.userInfoType
                        )
                    )
                } else {
                    presenter.logger.info("Multiple notification do not need navigation.")
                }
            }

            is BreachDetailsResult.ErrorResult -> {
                presenter.logger.error("Getting error while fetching breach details")
            }

            else -> {}
        }
    }
}
