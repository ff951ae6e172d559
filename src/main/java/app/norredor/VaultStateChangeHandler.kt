/*
 * On each account update, launches the vault check on the presenter's background dispatcher,
 * passing the account's isPaid value as its isVaultLocked flag.
 */
package app.norredor

import account2.AccountSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class VaultStateChangeHandler(
    private val presenter: PendingStateBannerPresenterImpl
) : (AccountSettings) -> Unit {

    override fun invoke(accountSettings: AccountSettings) {
        val isPaid = accountSettings.isPaid
        CoroutineScope(presenter.backgroundDispatcher).launch {
            VaultStateUpdateCoroutine(presenter, isPaid).run()
        }
    }
}
