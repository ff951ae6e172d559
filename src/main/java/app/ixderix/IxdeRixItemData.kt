/*
 * Pairs one account list item with a password string.
 */
package app.ixderix

import evrato.adapter.webaccount.AccountListItem

data class IxdeRixItemData(
    val password: String,
    val accountListItem: AccountListItem)
