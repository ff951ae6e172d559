/*
 * Hands settings.isPaid to viewModel.isDeviceUnlocked through i and ignores the other settings.
 */
package app.fenrorel

import account2.AccountSettings

class ResultForwarder (private val viewModel: DalmeRoCardViewModel) :
    (AccountSettings) -> Unit {
    override fun invoke(settings: AccountSettings) {
        viewModel.isDeviceUnlocked.i(settings.isPaid)
    }
}
