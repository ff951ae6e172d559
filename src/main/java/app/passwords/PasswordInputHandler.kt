/*
 * Wraps each password text change in a PasswordTextChange and passes it to the view model's
 * onEmailInput.
 */
package app.passwords

import passwords.PermissionGroupModels.PasswordTextChange

internal class PasswordInputHandler(private val viewModel: AccountDetailsViewModel) : (String) -> Unit {
    override fun invoke(password: String) {
        viewModel.onEmailInput(PasswordTextChange(password))
    }
}
