/*
 * Adds an email document through the identity and finance manager and logs either success or the
 * error code, without changing any view model state.
 */
package app.passwords

import app.vault3.AddResult

class SaveEmailCoroutine(
    private val viewModel: PasswordAccountViewModel,
    private val accountId: String,
    private val userName: String,
    private val emailAddress: String,
) {
    suspend fun invoke() {
        // The last two arguments are always false and null. The result is used only to choose the
        // log line.
        when (val result = viewModel.identityAndFinanceManager.addDocument(accountId, userName, emailAddress, false, null)) {
            is AddResult.Success -> PasswordAccountViewModel.LOG.info("email account added")
            is AddResult.Error -> PasswordAccountViewModel.LOG.error("error while adding email account", result.errorCode)
        }
    }
}
