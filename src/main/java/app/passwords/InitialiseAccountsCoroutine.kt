package app.passwords

import app.profile2.toAccountEntry

/**
 * Coroutine body of [AccountViewModel.initialiseAccounts].
 *
 * Loads all web account profiles and updates the search query flow with the results,
 * then tracks the account count analytics attribute.
 */
internal suspend fun initialiseAccountsCoroutine(viewModel: AccountViewModel) {
    // A null profile list becomes empty, so the flow gets an empty list and the tracked count is
    // zero.
    val accounts = viewModel.webAccountManager.getWebAccountProfiles().orEmpty().map { it.toAccountEntry() }
    viewModel.searchQueryFlow.value = accounts
    viewModel.idPasswordAnalyticsAttributes.trackAccountCount(accounts.size)
}
