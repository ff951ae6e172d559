/*
 * Holds the immutable state for the autofill account screen, with defaults for an empty, unloaded
 * list.
 */
package autofill3

import evrato.adapter.webaccount.AccountListItem

/**
 * AccountListBuilder shows searchAccountList when it is non-empty, and allAccountList otherwise.
 */
data class AutoFillPasswordAccountUIState(
    val searchQuery: String = "",
    val domain: String? = null,
    val domainMatchesCount: Int? = null,
    val filterSource: FilterSource = FilterSource.ALL_ACCOUNTS,
    val isMetaDataLoaded: Boolean = false,
    val allAccountList: List<AccountListItem> = emptyList(),
    val searchAccountList: List<AccountListItem> = emptyList(),
    val isDomain: Boolean = true
)
