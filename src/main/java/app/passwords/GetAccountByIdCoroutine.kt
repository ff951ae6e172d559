/*
 * Fetches one web account by id and hands its profile to the view model. It then finds the breach
 * matching the account's monitoring id and writes that breach's id and formatted date into
 * passwordListState. Error results are only logged, and any other result type is ignored.
 */
package app.passwords

import evrato.adapter.webaccount.FetchWebAccountResult
import breach.matching.findFirstWithValue

class GetAccountByIdCoroutine(
    private val viewModel: PasswordAccountViewModel,
    private val accountId: String
) {
    suspend fun run() {
        when (val result = viewModel.webAccountManager.getProviderById(accountId)) {
            is FetchWebAccountResult.Success -> {
                PasswordAccountViewModel.LOG.info("Successfully fetched web account detail")
                val contactAndAccount = result.result?.webAccountAndPasswordProfile
                // This runs before the null checks, so a success with no profile still passes null
                // to updateWebAccountProfile.
                PasswordAccountViewModel.updateWebAccountProfile(viewModel, contactAndAccount)
                val accountData = contactAndAccount ?: return
                // Accounts without a monitoring id stop here and leave passwordListState
                // untouched.
                val breachId = accountData.mMonitoringGuid ?: return
                val breaches = viewModel.breachManager.getBreachesList()
                val breachData = findFirstWithValue(breachId, breaches)
                val stateFlow = viewModel.passwordListState
                do {
                    val current = stateFlow.value
                    // When no breach matches, monitoringId becomes an empty string.
                    val newState = current.copy(
                        monitoringId = breachData?.breachGuid ?: "",
                        lastUpdated = viewModel.dateFormatter.formatDate(breachData?.resolveBreachDate())
                    )
                } while (!stateFlow.compareAndSet(current, newState))
                return
            }
            is FetchWebAccountResult.Error -> {
                PasswordAccountViewModel.LOG.info("Failed to fetched web account detail with error code : " + result.errorCode)
            }
            else -> {}
        }
    }
}
