/*
 * One expandable group of account items, keyed by groupID.
 */
package app.ixderix

import evrato.adapter.webaccount.AccountListItem

data class DuplicatePasswordItemData(
    val groupID: String,
    val children: List<AccountListItem>,
    val isExpanded: Boolean
)
