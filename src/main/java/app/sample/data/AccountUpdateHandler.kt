/*
 * Copies the isPaid flag of each delivered AccountSettings into the view model's weakPasswords
 * LiveData.
 */
package app.sample.data

import account2.AccountSettings

class AccountUpdateHandler(private val viewModel: PasswordsViewModel) : (AccountSettings) -> Unit {
    override fun invoke(settings: AccountSettings) {
        viewModel.weakPasswords.value = settings.isPaid
    }
}
