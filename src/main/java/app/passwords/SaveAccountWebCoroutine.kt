/*
 * Saves one web account profile through the view model's web account manager and returns that
 * call's result.
 */
package app.passwords

import evrato.adapter.webaccount.WebAccountData

class SaveAccountWebCoroutine(
    private val viewModel: PasswordAccountViewModel,
    private val account: WebAccountData,
) {
    suspend fun invoke() = viewModel.webAccountManager.saveWebAccountProfile(account)
}
