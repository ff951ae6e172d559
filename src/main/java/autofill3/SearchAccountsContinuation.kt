/*
 * Runs as a suspend block that loads web accounts into the view model's cache, narrows them by the
 * first dot-separated part of the query and publishes the result to the search state. When
 * matchDomain is set, the same matches also replace the view model's filtered list. That list
 * drives the match count.
 */
package autofill3

import common.toDisplayUrl
import evrato.adapter.webaccount.AccountListItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class SearchAccountsContinuation(private val viewModel: AutoFillViewModel, private val query: String?, private val matchDomain: Boolean) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = viewModel
        // Accounts are fetched only while the cache is empty; later searches reuse it.
        if (viewModel.allAccounts.isEmpty()) {
            val accounts = viewModel.webAccountManager.fetchAccounts()
            if (accounts != null)
                accounts.forEach { account ->
                    if (viewModel.allAccounts.filter { it.accountId == account.mId }.size == 0)
                        viewModel.allAccounts.add(
                            AccountListItem(
                                account.mId!!,
                                0,
                                account.mLabel!!,
                                account.mUrl!!,
                                account.mUsername!!,
                                account.mPassword ?: "",
                                account.mFavorite
                            )
                        )
                }
        }
        val query = query
        var splitStr: String? = null
        query?.let {
            // For example "example.com" yields "example", a query without a dot is used whole, and
            // a null query leaves splitStr null.
            it.split(".")[0]
        }?.let { data ->
            splitStr = data
        }
        var searchText = ""
        var searchAccounts = emptyList<AccountListItem>()
        // An empty first segment, as from ".com", leaves searchText empty and the result list
        // empty.
        splitStr?.let { data ->
            if (data.isNotEmpty()) {
                searchText = data
                searchAccounts = viewModel.allAccounts.filter { account ->
                    account.accountWebsiteUrl.toDisplayUrl().contains(data, ignoreCase = true)
                }
                if (matchDomain) {
                    viewModel.filteredAccounts = viewModel.allAccounts.filter { account ->
                        account.accountWebsiteUrl.toDisplayUrl().contains(data, ignoreCase = true)
                    }
                }
            }
        }
        // matchesCount reads filteredAccounts, which holds new matches only when matchDomain is
        // set and the segment is non-empty; otherwise it keeps its earlier value. searchStage is
        // DOMAIN for a domain match with a query, ALL_ACCOUNTS for one without, otherwise SEARCH.
        viewModel.mutableSearchState.update { state ->
            state.copy(
                searchText = searchText,
                matchesCount = viewModel.filteredAccounts.size,
                searchStage = if (matchDomain && !query.isNullOrBlank()) SearchStage.DOMAIN
                else if (matchDomain && query.isNullOrBlank()) SearchStage.ALL_ACCOUNTS
                else SearchStage.SEARCH,
                loadingAccounts = true,
                allAccounts = viewModel.allAccounts,
                filteredAccounts = searchAccounts,
                keyboardDisabled = matchDomain,
            )
        }
    }
}
