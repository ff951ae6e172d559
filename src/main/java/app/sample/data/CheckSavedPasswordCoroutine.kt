/*
 * Fetches the web account profiles and posts true to passwordSavedInAccount only when the returned
 * list is empty; a null list posts false.
 */
package app.sample.data

import kotlinx.coroutines.CoroutineScope

class CheckSavedPasswordCoroutine(private val viewModel: PasswordsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val allWebAccounts = viewModel.webAccountManager.getWebAccountProfiles()
        viewModel.passwordSavedInAccount.postValue(allWebAccounts?.size == 0)
    }
}
