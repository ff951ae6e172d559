/*
 * Immutable UI state for the password list, with a default for every field: search hidden and
 * empty, both lists empty, and no-network notice off.
 */
package app.passwords

import evrato.adapter.webaccount.AccountListItem

data class ProtectPasswordsState(
    val isSearchVisible: Boolean = false,
    val searchQuery: String = "",
    val allAccountList: List<AccountListItem> = listOf(),
    val searchAccountList: List<AccountListItem> = listOf(),
    val showNoNetwork: Boolean = false
)
