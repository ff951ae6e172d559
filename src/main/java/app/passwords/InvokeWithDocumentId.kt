/*
 * Callback that passes the held account's accountId to onResult when invoked.
 */
package app.passwords

import evrato.adapter.webaccount.AccountListItem

class InvokeWithDocumentId(
    private val onResult: (String) -> Unit,
    private val account: AccountListItem,
) : () -> Unit {
    override fun invoke() = onResult(account.accountId)
}
