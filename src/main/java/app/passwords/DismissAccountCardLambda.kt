/*
 * Clears showNoNetworkDialog on the fragment's view model; NoNetworkDialogContent uses it for its
 * secondary button.
 */
package app.passwords

import com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.manageaccountcard.DashboardManageAccountCardFragment

class DismissAccountCardLambda(
    private val fragment: DashboardManageAccountCardFragment
) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.showNoNetworkDialog.value = false
    }
}
