/*
 * Copies each received account's paid status into the view model's sendingState.
 */
package app.about

import account2.AccountSettings

class SupportAccountObserver(private val viewModel: SupportViewModel) :
    (AccountSettings) -> Unit {
    override fun invoke(algoritmo: AccountSettings) {
        viewModel.sendingState.value =
            algoritmo.isPaid
    }
}
