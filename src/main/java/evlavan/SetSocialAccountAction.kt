/*
 * Works as a callback that sets isLoadingState to whether the received account settings report a
 * paid account.
 */
package evlavan

import account2.AccountSettings

class SetSocialAccountAction(
    private val viewModel: EvlaVanViewModel
) : (AccountSettings) -> Unit {
    override fun invoke(settings: AccountSettings) {
        viewModel.isLoadingState.value = settings.isPaid()
    }
}
