/*
 * Suspends on webAccountManager.getProviderByName with the account id and returns its result
 * untyped.
 */
package app.passwords

class RemoveAccountDetailCoroutine(
    private val viewModel: PasswordAccountViewModel,
    private val accountId: String
) {
    suspend operator fun invoke(): Any? {
        return viewModel.webAccountManager.getProviderByName(accountId)
    }
}
