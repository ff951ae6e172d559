/*
 * Fills accountsList from the repository's saved web account profiles and publishes it to
 * accountListState. It then loads per-account details on the IO dispatcher in a separate coroutine
 * and tracks the list-screen event.
 */
package app.passwords

import androidx.lifecycle.viewModelScope
import app.account.AppScreen
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Populates the list of passwords from the currently saved web accounts.
 */
suspend fun PasswordAccountViewModel.initialiseAccounts(accountsList: MutableList<AccountListItem>) {
    // A null result is treated as no accounts.
    val accounts = identityRepository.getWebAccountProfiles() ?: emptyList()
    val accountGUIDs = ArrayList<String>()
    // Accounts without a monitoring GUID are left out of the detail load but are still added to
    // the list below.
    accounts.forEach { account -> account.mMonitoringGuid?.let { guid -> accountGUIDs.add(guid) } }

    accounts.map { account ->
        identityRepository.run {
            accountsList.add(
                toPasswordEntryInfo(
                    toPasswordEntry(
                        account
                    )
                )
            )
        }
    }
    accountListState.update { it.copy(accountList = accountsList) }
    // launch returns at once, so the KPI event below is tracked before the details finish loading.
    viewModelScope.launch(ioDispatcher) {
        loadAccountDetails(accountGUIDs, accountsList)
    }
    kpiEventAutoFill.trackEvent(AppScreen.PASSWORD_ACCOUNT_LIST.value, kpiAttributes())
}
