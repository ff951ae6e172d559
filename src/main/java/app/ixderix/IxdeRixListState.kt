/*
 * Screen state for two account lists; the defaults are empty lists before any fetch.
 */
package app.ixderix

import evrato.adapter.webaccount.AccountListItem

data class IxdeRixListState(
    val weakPasswordList: List<AccountListItem> = emptyList(),
    val duplicatePasswordList: List<DuplicatePasswordItemData> = emptyList(),
    val hasFetched: Boolean = false
)
