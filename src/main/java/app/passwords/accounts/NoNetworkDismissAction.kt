/*
 * Sets showNoNetworkDialog to false, which stops NoNetworkDialogHost from composing the dialog.
 */
package app.passwords.accounts

import com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.firsttimeuser.FirstTimeUserAccountFragment

class NoNetworkDismissAction(
    private val fragment: FirstTimeUserAccountFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.showNoNetworkDialog.value = false
    }
}
